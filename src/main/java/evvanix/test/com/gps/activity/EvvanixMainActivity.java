/*
 * Hosts the three-page main screen and the network requests around it. onCreate inflates the
 * layout, binds views, builds the home, patrol and mine fragments in pager order, and registers a
 * receiver for connectivity and MyReceiver actions, which onDestroy unregisters. Tab clicks move
 * the pager to index 0, 1 or 2. Each send method posts a RequestParams, built by its matching
 * build method, to an ApiUrls endpoint with a callback built around this activity. The IMEI,
 * member and session values come from MyApplication statics, and the login values come from
 * PreferenceStore.
 */
package evvanix.test.com.gps.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.fragment.HomePageFragment;
import evvanix.test.com.gps.fragment.MineFragment;
import evvanix.test.com.gps.fragment.PatrolFragment;
import evvanix.test.com.gps.receiver.MyReceiver;
import evvanix.test.com.gps.utils.MainPagerAdapter;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ViewPager;

/**
 * 主界面
 */

public class EvvanixMainActivity extends BaseActivity {
  private static String TAG = "MainActivity";
  String fieldI;
  String fieldJ;
  String fieldK;
  String fieldL;
  String fieldM;
  String fieldN;
  String fieldO;
  String fieldP;
  String fieldQ;
  String fieldR;
  String fieldS;
  String fieldT;
  String fieldU;
  private HomePageFragment homeFragment;
  private PatrolFragment patrolFragment;
  private MineFragment mineFragment;
  private ArrayList<Fragment> fragments;
  Set<String> uniqueNames;
  String textO;
  int counter;
  Timer timer;
  /**
   * Filled by the binder in main, patrol, mine order; index 0 is marked selected in onCreate.
   */
  @Bind({ R.id.main, R.id.patrol, R.id.mine}) List<ImageView> tabViews;
  String textU;
  String textV;
  @Bind(R.id.content) ViewPager viewPager;
  String textW;
  boolean flagM;
  ArrayList<String> recentItems;
  boolean flagR;
  boolean flagS;
  /**
   * Starts true from the constructor and is set false at the start of onDestroy.
   */
  boolean active;
  String defaultValue = "0";
  Handler mainHandler;
  String batteryVoltage = "";
  int maxMileage;
  /**
   * Created with the field initializer, registered in onCreate and unregistered in onDestroy. The
   * two calls must stay paired, because unregistering a receiver that was never registered throws.
   */
  private final BroadcastReceiver connectionReceiver = new ConnectionReceiver(this);
  /**
   * Starts at 0, so the first back press always exceeds the two-second window and only shows the
   * hint.
   */
  private long lastBackPressTime = 0;

  /**
   * Sets the flags and creates mainHandler with this activity before any lifecycle method runs.
   */
  public EvvanixMainActivity() {
    this.counter = 0;
    this.flagM = true;
    this.recentItems = new ArrayList();
    this.flagR = true;
    this.flagS = true;
    this.active = true;
    this.mainHandler = new MainHandler(this);
  }

  /**
   * Looks up a value in a fixed table keyed first by convert and then by level. Only levels 36,
   * 48, 60, 72, 80 and 84 under the twelve listed convert values are mapped; any other pair falls
   * through and returns level unchanged. Example: mapRate(20, 72) returns 70, mapRate(20, 60)
   * returns 60, and mapRate(10, 48) returns 48 because 10 is not a listed convert.
   */
  static int mapRate(int convert, int level) {
    int rate = level;
    if (convert == 12) {
      if (level == 36) {
        rate = 20;
      } else if (level == 48) {
        rate = 30;
      } else if (level == 60) {
        rate = 35;
      } else if (level == 72) {
        rate = 40;
      } else if (level == 80) {
        rate = 50;
      } else if (level == 84) {
        rate = 51;
      }
    } else if (convert == 14) {
      if (level == 36) {
        rate = 25;
      } else if (level == 48) {
        rate = 35;
      } else if (level == 60) {
        rate = 42;
      } else if (level == 72) {
        rate = 50;
      } else if (level == 80) {
        rate = 56;
      } else if (level == 84) {
        rate = 60;
      }
    } else if (convert == 16) {
      if (level == 36) {
        rate = 28;
      } else if (level == 48) {
        rate = 40;
      } else if (level == 60) {
        rate = 48;
      } else if (level == 72) {
        rate = 56;
      } else if (level == 80) {
        rate = 64;
      } else if (level == 84) {
        rate = 68;
      }
    } else if (convert == 20) {
      if (level == 36) {
        rate = 35;
      } else if (level == 48) {
        rate = 50;
      } else if (level == 60) {
        rate = 60;
      } else if (level == 72) {
        rate = 70;
      } else if (level == 80) {
        rate = 80;
      } else if (level == 84) {
        rate = 85;
      }
    } else if (convert == 22) {
      if (level == 36) {
        rate = 38;
      } else if (level == 48) {
        rate = 55;
      } else if (level == 60) {
        rate = 65;
      } else if (level == 72) {
        rate = 77;
      } else if (level == 80) {
        rate = 88;
      } else if (level == 84) {
        rate = 93;
      }
    } else if (convert == 24) {
      if (level == 36) {
        rate = 42;
      } else if (level == 48) {
        rate = 60;
      } else if (level == 60) {
        rate = 72;
      } else if (level == 72) {
        rate = 84;
      } else if (level == 80) {
        rate = 96;
      } else if (level == 84) {
        rate = 102;
      }
    } else if (convert == 28) {
      if (level == 36) {
        rate = 50;
      } else if (level == 48) {
        rate = 70;
      } else if (level == 60) {
        rate = 85;
      } else if (level == 72) {
        rate = 98;
      } else if (level == 80) {
        rate = 112;
      } else if (level == 84) {
        rate = 119;
      }
    } else if (convert == 30) {
      if (level == 36) {
        rate = 53;
      } else if (level == 48) {
        rate = 75;
      } else if (level == 60) {
        rate = 90;
      } else if (level == 72) {
        rate = 105;
      } else if (level == 80) {
        rate = 120;
      } else if (level == 84) {
        rate = 127;
      }
    } else if (convert == 32) {
      if (level == 36) {
        rate = 56;
      } else if (level == 48) {
        rate = 80;
      } else if (level == 60) {
        rate = 95;
      } else if (level == 72) {
        rate = 112;
      } else if (level == 80) {
        rate = 128;
      } else if (level == 84) {
        rate = 136;
      }
    } else if (convert == 35) {
      if (level == 36) {
        rate = 60;
      } else if (level == 48) {
        rate = 87;
      } else if (level == 60) {
        rate = 105;
      } else if (level == 72) {
        rate = 120;
      } else if (level == 80) {
        rate = 140;
      } else if (level == 84) {
        rate = 148;
      }
    } else if (convert == 42) {
      if (level == 36) {
        rate = 73;
      } else if (level == 48) {
        rate = 105;
      } else if (level == 60) {
        rate = 125;
      } else if (level == 72) {
        rate = 145;
      } else if (level == 80) {
        rate = 168;
      } else if (level == 84) {
        rate = 178;
      }
    } else if (convert == 45) {
      if (level == 36) {
        rate = 80;
      } else if (level == 48) {
        rate = 115;
      } else if (level == 60) {
        rate = 135;
      } else if (level == 72) {
        rate = 155;
      } else if (level == 80) {
        rate = 180;
      } else if (level == 84) {
        rate = 190;
      }
    }

    return rate;
  }

  /**
   * Building the params also stores the IMEI in MyApplication and preferences, so the new value is
   * recorded even if the request fails.
   */
  final void reportImei(String imei) {
    new AsyncHttpClient().post(ApiUrls.checkVehicleUrl, this.buildImeiParams(imei), new ImeiCallback(this));

  }
  /**
   * Scans every network interface and its addresses, skipping IPv6 and 127.0.0.1. Returns null
   * when no address qualifies.
   */
  public static String getLocalIpAddress() {
    String ipaddress = null;
    try {
      Enumeration en = NetworkInterface.getNetworkInterfaces();

      while (en.hasMoreElements()) {
        NetworkInterface intf = (NetworkInterface) en.nextElement();
        Enumeration enumIpAddr = intf.getInetAddresses();
        while (enumIpAddr.hasMoreElements()) {
          InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
          if (!(inetAddress instanceof Inet6Address) && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
            ipaddress = inetAddress.getHostAddress();
            // The break leaves only the inner loop, so the outer loop keeps going and a later
            // interface with a qualifying address replaces this value. The result is the first
            // qualifying IPv4 address of the last interface that has one.
            break;
          }
        }
      }
    } catch (SocketException e) {
      // The exception is logged and swallowed, so the caller gets whatever address was found
      // before the failure, or null.
      Log.i("dev", "SocketException");
      e.printStackTrace();
    }
    return ipaddress;
  }

  /**
   * One filter matches both MyReceiver's action and system connectivity changes, so the single
   * connectionReceiver handles both.
   */
  private IntentFilter buildNetworkFilter() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(MyReceiver.ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    return filter;
  }

  /**
   * Sends the saved login name and password, together with the device's local IP, to the login
   * URL.
   */
  final void sendLogin() {
    new AsyncHttpClient().post(ApiUrls.loginUrl, this.buildLoginParams(), new LoginCallback(this));
  }

  /**
   * Building has side effects: the IMEI becomes MyApplication.imei and is saved under "imei",
   * where buildMemberParams and buildSessionParams later read it.
   */
  public RequestParams buildImeiParams(String imei) {
    RequestParams params = new RequestParams();
    params.put("IMEI", imei);
    MyApplication.imei=imei;
    PreferenceStore.getInstance().putString("imei",imei);
    System.out.println("是否存在车辆设置参数： IMEI  "+MyApplication.imei);
    return params;
  }
  /**
   * Both the patrol and investigate buttons show page 1, the patrol fragment.
   */
  @OnClick(R.id.patrol) void category() {
    viewPager.setCurrentItem(1, false);

  }

  @OnClick(R.id.investigate) void center() {
    viewPager.setCurrentItem(1, false);

  }

  public RequestParams buildLoginParams() {
    // Missing preferences default to empty strings, so the request is still sent with blank
    // credentials.
    String password = PreferenceStore.getInstance().getString("PASSWORD", "");
    String loginName = PreferenceStore.getInstance().getString("LOGINNAME", "");
    RequestParams params = new RequestParams();
    params.put("PASSWORD", password);
    params.put("LOGINNAME", loginName);
    // Puts null when getLocalIpAddress finds no address; the address is looked up a second time
    // for the log line below.
    params.put("IP", getLocalIpAddress());
    System.out.println("用户登录: "+loginName+"  "+getLocalIpAddress());
    return params;
  }

  /**
   * Sends member id and IMEI under upper-case keys. buildSessionParams instead uses lower-case
   * keys and adds the session id. Both send whatever was last stored in the MyApplication statics.
   */
  public RequestParams buildMemberParams() {
    RequestParams params = new RequestParams();
    params.put("MEMBER_ID", MyApplication.memberId);
    params.put("IMEI", MyApplication.imei);
    System.out.println("setInstructMain2参数"+MyApplication.memberId +"  设备号 "+MyApplication.imei+"    "+MyApplication.sessionId);
    return params;
  }

   void sendInstruct() {
    new AsyncHttpClient().post(ApiUrls.getVolUrl, this.buildMemberParams(), new InstructCallback(this));
  }
  public RequestParams buildSessionParams() {
    RequestParams params = new RequestParams();
    params.put("memberId", MyApplication.memberId);
    params.put("imei", MyApplication.imei);
    params.put("sessionId", MyApplication.sessionId);
    System.out.println("setInstructMain2参数"+MyApplication.memberId +"  设备号  "+MyApplication.imei+"    "+MyApplication.sessionId);
    return params;
  }

  /**
   * Page 0 is the home fragment.
   */
  @OnClick(R.id.main) void mainPage() {
    viewPager.setCurrentItem(0, false);
  }

  /**
   * Page 2 is the mine fragment.
   */
  @OnClick(R.id.mine) void managment() {
    viewPager.setCurrentItem(2, false);
  }

    /**
     * Posts memberId, imei and sessionId to the state URL.
     */
    void sendSession() {
    new AsyncHttpClient().post(ApiUrls.stateUrl, this.buildSessionParams(), new SessionCallback(this));
  }
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 设置透明状态栏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window window = getWindow();
      // Translucent status bar
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    setContentView(R.layout.activity_oufengmain);
    // Must follow setContentView so the bound ids exist in the inflated layout.
    ButterKnife.bind(this);

    fragments = new ArrayList<>(4);
    homeFragment = new HomePageFragment();
    patrolFragment =new PatrolFragment();
    mineFragment = new  MineFragment();
    // The list order fixes page indices (home 0, patrol 1, mine 2), which must match the indices
    // used by the tab click handlers.
    fragments = new ArrayList<>();
    fragments.add(homeFragment);
    fragments.add(patrolFragment);
    fragments.add(mineFragment);

    tabViews.get(0).setSelected(true);
    viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
    // The limit of four is above the page count of three, so no page falls outside it.
    viewPager.setOffscreenPageLimit(4);
    viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    // LinkedHashSet keeps insertion order while dropping duplicate names.
    uniqueNames = new LinkedHashSet<>();
    registerReceiver(connectionReceiver, buildNetworkFilter());

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    active = false;
    // Cancelling and nulling the timer stops its pending tasks from running after the activity is
    // destroyed.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    unregisterReceiver(connectionReceiver);

  }

  /**
   * Two-press exit. A back press more than 2000 ms after the last recorded press shows a hint and
   * records the time; a press within 2000 ms calls finish and then System.exit(1), ending the
   * whole process. Example: presses at 10,000 and 11,500 ms exit, while presses at 10,000 and
   * 12,500 ms show the hint twice. Back always returns true, so default back handling never runs;
   * other keys go to super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = true;
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
      if(System.currentTimeMillis() - lastBackPressTime > 2000) {
        Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
      }else{
        finish();
        System.exit(1);
      }
    }else{
      consumed =super.onKeyDown(keyCode, event);
    }
    return consumed;
  }


}
