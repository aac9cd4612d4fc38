/*
 * Keeps process-wide state in public static fields: the logged-in member and device read from
 * preferences at startup, a shared coordinate list, and many boolean flags. onCreate first stores
 * this instance, then loads memberId and imei, and only then starts JPush and ServiceManager, in
 * that order.
 */
package evvanix.test.com.gps.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ServiceManager;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static String memberId;
    public static String imei;
    public static String sessionId;
    public static double lastLatitude;
    public static boolean isPowerOn = true;
    public static boolean isStarted;
    public static boolean notifyEnabled;
    public static boolean refreshFlag = true;
    public static boolean updateFlag = true;
    public static boolean reloadFlag = true;
    public static boolean resumeFlag = true;
    public static boolean hasControlPermission = true;
    public static boolean hasTrackPermission = true;

    /**
     * flagA, flagB and flagN start false and the rest start true; nothing in this class reads or
     * writes them.
     */
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC=true;
    public static boolean flagD=true;
    public static boolean flagE=true;
    public static boolean flagF2=true;
    public static boolean flagG=true;
    public static boolean flagH=true;
    public static boolean flagI=true;
    public static boolean flagJ=true;
    public static boolean flagK=true;
    public static boolean flagL=true;
    public static boolean flagM=true;
    public static boolean flagN;
    public static boolean flagO=true;
    public static boolean flagP=true;
    public static boolean flagQ=true;
    public static boolean flagR=true;
    public static boolean flagS=true;
    public static boolean flagT=true;
    public static boolean flagZ=true;

    /**
     * The list reference is final but its contents are not, so every caller shares and changes
     * this one list.
     */
    public static final List<LatLng> latLngList = new ArrayList<>();

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The empty string is passed as the default for a missing key, for both memberId and imei.
        memberId = PreferenceStore.getInstance().getString("memberId", "");
        imei = PreferenceStore.getInstance().getString("imei", "");
        //初始化jpush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Runs after instance is assigned, so getInstance already returns this application while
        // ServiceManager is set up.
        ServiceManager.getInstance().init(this);
    }
}
