/*
 * Drives a vehicle home screen: a static map preview, live weather, a device spinner, state icons,
 * and buttons that send remote commands to a server. Picking a device stores its id in the shared
 * MyApplication.imei. Every build*Params method reads that value together with memberId, so each
 * request goes to whichever device was stored last. Command buttons put a numeric code in
 * instructCode before calling sendInstruction, which maps the code to an instruct value and posts
 * it with AsyncHttpClient; each response goes to its own callback object. State icons set
 * displayType and post message 1 to handler, and showStatePopup reads displayType to choose the
 * popup's images and labels.
 */
package evvanix.test.com.gps.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.activity.BaseActivity;
import evvanix.test.com.gps.activity.CarSettingModifyActivity;
import evvanix.test.com.gps.activity.MyNaviActivity;
import evvanix.test.com.gps.activity.NewsActivity;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.AppUtils;
import evvanix.test.com.gps.utils.LoadingDialog;
import evvanix.test.com.gps.utils.ToastUtil;

public class HomePageFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, AMap.OnMapClickListener,
        WeatherSearch.OnWeatherSearchListener {

    /**
     * Selects the popup variant built by showStatePopup: 1 SIM signal, 2 acc, 3 motion, 4 location
     * source. It is set by sim, acc, carsportstate and localState respectively.
     */
    int displayType;
    private MapView mapView;
    AMap map;
    private UiSettings uiSettings;
    private LocationManagerProxy locationManager;
    private WeatherSearchQuery weatherQuery;
    private WeatherSearch weatherSearch;
    private LocalWeatherLive weatherLive;
    Marker marker;
    ArrayAdapter<String> spinnerAdapter;
    PopupWindow popupWindow;
    String sportState;
    String fortifyState;
    @Bind(R.id.car_sport_state)
    ImageView car_sport_state;
    /**
     * displayType is assigned before the message is sent, so the value is already in place when
     * handler receives message 1. sim, carsportstate and localState follow the same pattern.
     */
    @OnClick(R.id.acc)
    void acc(){
        displayType = 2;
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    String startFlag;
    String lockState;
    String externalPowerState;
    /**
     * onMapClick compares this to "station" to choose its branch, and otherwise passes it on as
     * the "localState" extra.
     */
    String locationType;
    String stateTime;
    String time;
    String signalStrength;
    /**
     * Coordinates are held as strings. onMapClick parses them only when both are non-null and
     * non-empty.
     */
    String latitude;
    String longitude;
    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.linear_state)
    LinearLayout linear_state;
    /**
     * Command code read by buildInstructParams. Each command button assigns it immediately before
     * sendInstruction, because the request is built from whatever value the field holds at that
     * moment.
     */
    int instructCode;

    @Bind(R.id.acc)
    ImageView mAcc;
    @Bind(R.id.cancel_fortification)
    ImageView mCancel_fortification;
    @Bind(R.id.electricity)
    TextView mElectricity;
    @Bind(R.id.fortification)
    ImageView mFortification;
    @Bind(R.id.hp_image)
    ImageView mHpImage;
    @Bind(R.id.connect)
    ImageView mImageConnect;
    @Bind(R.id.weather_image)
    ImageView mImageViewWeather;
    @Bind(R.id.localState)
    ImageView mLocalState;
    @Bind(R.id.notice_relative)
    RelativeLayout mNoticeRelative;
    @Bind(R.id.notice_text)
    TextView mNoticeText;
    @Bind(R.id.sim)
    ImageView mSim;
    @Bind(R.id.start)
    ImageView mStart;
    @Bind(R.id.weather_text)
    TextView mWeatherText;
    @Bind(R.id.silentdefense)
    ImageView msilentdefense;
    @Bind(R.id.notice_linear)
    LinearLayout notice_linear;
    @Bind(R.id.notice_linear2)
    LinearLayout notice_linear2;

    /**
     * Sent by buildSerialParams, so it must be set before requestInstructCheck is called.
     */
    String serialNumber;
    String status;
    String alarmState;
    String awaitedLockState;

    Timer timer;

    @OnClick(R.id.news)
    void news() {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        startActivity(intent);
    }

    @Bind(R.id.spDwon)
    Spinner spDwon;
    @Bind(R.id.temperature)
    TextView temperature;

    String batteryVoltage;
    int maxMileage;
    CoordinateConverter coordConverter;
    /**
     * Passed to MyNaviActivity as the "la" and "lo" extras by onMapClick.
     */
    double currentLat;
    double currentLng;

    private final String TAG = HomePageFragment.class.getSimpleName();


    @OnClick(R.id.sim)
    void sim(){
        displayType = 1;
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @OnClick(R.id.car_sport_state)
    void carsportstate(){
        displayType = 3;
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @OnClick(R.id.localState)
    void localState(){
        displayType = 4;
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    String city = "";
    int retryCount = 0;
    AppUtils appUtils = null;
    boolean enabled = true;
    String voltage = "60";

    /**
     * These are parallel lists: spinnerAdapter shows deviceNames, and onItemSelected reads
     * deviceIds at the same position. Both lists must have the same length and order, or a
     * selection resolves to the wrong id or goes out of range.
     */
    List<String> deviceNames = new ArrayList<>();
    List<String> deviceIds = new ArrayList<>();

    private Handler handler = new HomePageHandler(this);


    /**
     * 定位监听器
     */
    private AMapLocationListener locationListener=new HomeLocationListener(this);


    private Handler timerHandler =  new TimerHandler(this);


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * showNameDialog posts message 60 to this handler.
     */
    Handler refreshHandler = new FragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lvnenghomepage, null);
        // Binding must come before spDwon is configured at the end of this method, because until
        // then the field is unset.
        ButterKnife.bind(this, view);
        mapView = (MapView) view.findViewById(R.id.my_navi_route_map);
        // mapView.onCreate runs before initMap because initMap calls getMap on this view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        coordConverter = new CoordinateConverter(getActivity());
        // The converter is configured to take GPS coordinates as input.
        coordConverter.from(CoordinateConverter.CoordType.GPS);
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
        }
        // Location results arrive at locationListener. The subscription is removed in onDestroy.
        locationManager.requestLocationData("lbs", -1, 15, locationListener);
        appUtils = AppUtils.getInstance(getActivity());
        // The receiver is registered on the activity for the two actions in createReceiverFilter.
        // onDestroy unregisters it, so the two calls stay paired.
        getActivity().registerReceiver(stateReceiver, createReceiverFilter());
        spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, deviceNames);
        spinnerAdapter.setDropDownViewResource(R.layout.item_spinner);
        spDwon.setAdapter(spinnerAdapter);
        spDwon.setOnItemSelectedListener(this);
        return view;
    }

    private final BroadcastReceiver stateReceiver = new StateBroadcastReceiver(this);


    private IntentFilter createReceiverFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseActivity.SSM_CAR_LIST_STATUS);
        filter.addAction(BaseActivity.SSM_DEVICE_STATUS);
        return filter;
    }

    /**
     * Any exception thrown by the map while moving the camera is discarded, and the caller carries
     * on.
     */
    void moveCamera(CameraUpdate update) {
        try {
            map.moveCamera(update);
        } catch (Exception e) {
        }
    }

    void showNameDialog() {
        refreshHandler.obtainMessage(60).sendToTarget();
    }

    void searchWeather(){
        // A new WeatherSearch is created for each call and asks for live weather in city. The
        // result arrives asynchronously in onWeatherLiveSearched.
        weatherQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(weatherQuery);
        weatherSearch.searchWeatherAsyn();
    }

    private void initMap() {
        // The map and its settings are fetched only on the first call, but the settings below are
        // applied on every call.
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
        }
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // With all gestures off, the map cannot be panned or zoomed, and a tap reaches onMapClick.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        map.setOnMapClickListener(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Location updates are removed before the proxy is destroyed. The receiver registered in
        // onCreateView is then unregistered.
        locationManager.removeUpdates(locationListener);
        locationManager.destroy();
        getActivity().unregisterReceiver(stateReceiver);

    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected row is cast to TextView, so the root of the item_spinner layout must be a
        // TextView.
        TextView textView = (TextView) view;
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        String deviceName = spinnerAdapter.getItem(position);
        String deviceId = deviceIds.get(position);
        // The global imei is set before the two requests below, so both are built for the newly
        // selected device.
        MyApplication.imei = deviceId;
        requestCarPicture();
        requestDeviceList();
        System.out.println("得到的值 " + deviceName + " " + deviceId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A "station" location is fetched from the server instead of opening navigation, with a
        // loading dialog shown while the request runs.
        if (locationType != null && locationType.equals("station")) {
            LoadingDialog.show("正在加载...", getActivity());
            requestStationLocation();
        } else {
            Intent intent = new Intent(getActivity(), MyNaviActivity.class);
            // If either coordinate string is missing or empty, every coordinate extra is sent as
            // 0.0. For example, latitude "" with longitude "120.1" still yields 0.0 for all four.
            if (latitude == null || longitude == null || latitude.equals("") || longitude.equals("")
                    || String.valueOf(currentLat).equals("") || String.valueOf(currentLng).equals("")) {
                intent.putExtra("latitude", 0.0);
                intent.putExtra("longitude", 0.0);
                intent.putExtra("la", 0.0);
                intent.putExtra("lo", 0.0);
                intent.putExtra("time", time);
                intent.putExtra("localState", locationType);
                intent.putExtra("mynavi", true);
            } else {
                // The strings are parsed with Double.parseDouble, so "30.5" becomes 30.5, while a
                // non-numeric value throws NumberFormatException here.
                intent.putExtra("latitude", Double.parseDouble(latitude));
                intent.putExtra("longitude", Double.parseDouble(longitude));
                intent.putExtra("la", currentLat);
                intent.putExtra("lo", currentLng);
                intent.putExtra("time", time);
                intent.putExtra("localState", locationType);
                intent.putExtra("mynavi", true);
            }
            startActivity(intent);
        }
    }

    /**
     * Posts memberId, imei and sessionId to lastLocationUrl; NaviRequestCallback handles the
     * reply.
     */
    void requestStationLocation() {
        RequestParams params = buildMemberParams();
        new AsyncHttpClient().post(ApiUrls.lastLocationUrl, params,
                new NaviRequestCallback(this));
    }


    /**
     * Sends the new name as DEVICE_NAME together with the upper-case id keys to editDeviceUrl.
     */
    final void requestRenameDevice(String deviceName) {
        RequestParams params = buildDeviceParams(deviceName);
        new AsyncHttpClient().post(ApiUrls.editDeviceUrl, params,
                new DeviceNumberUpdateCallback(this));
    }

    @OnClick(R.id.start)
    void start() {
        LoadingDialog.show("正在发送...", getActivity());
        // "1" sends code 7 (instruct "04"), and any other value, or none before the first device
        // state, sends code 4 (instruct "02").
        if ("1".equals(startFlag)) {
            instructCode = 7;
            sendInstruction();
        } else {
            instructCode = 4;
            sendInstruction();
        }
    }

    @OnClick(R.id.fortification)
    void fortification() {
        LoadingDialog.show("正在发送...", getActivity());
        instructCode = 1;
        sendInstruction();
    }

    @OnClick(R.id.cancel_fortification)
    void cancel_fortification() {
        LoadingDialog.show("正在发送...", getActivity());
        instructCode = 2;
        sendInstruction();
    }

    @OnClick(R.id.silentdefense)
    void silentdefense() {
        LoadingDialog.show("正在发送...", getActivity());
        instructCode = 3;
        sendInstruction();
    }

    @OnClick(R.id.hp_image)
    void hp_image() {
        Intent intent = new Intent(getActivity(), CarSettingModifyActivity.class);
        intent.putExtra("imei", MyApplication.imei);
        intent.putExtra("role", "1");
        startActivity(intent);
    }

    /**
     * The request is built at call time from instructCode and the shared ids. InstructMainCallback
     * receives the response.
     */
    void sendInstruction() {
        RequestParams params = buildInstructParams();
        new AsyncHttpClient().post(ApiUrls.instructMainUrl, params,
                new InstructMainCallback(this));
    }

    /**
     * Every request carries memberId, imei, sessionId and start "TRVBP04". The instruct value
     * depends on instructCode: 1 gives "00", 2 "01", 3 "06", 4 "02", 5 "08", 6 "05", 7 "04" and 9
     * "07". For example, start() with startFlag "1" sets code 7 and so sends "04". Any other code,
     * such as 0 or 8, adds no instruct parameter.
     */
    public RequestParams buildInstructParams() {
        RequestParams params = new RequestParams();
        params.put("memberId", MyApplication.memberId);
        params.put("imei", MyApplication.imei);
        params.put("start", "TRVBP04");
        params.put("sessionId", MyApplication.sessionId);
        if (instructCode == 1) {
            params.put("instruct", "00");
            System.out.println("instruct设防");
        } else if (instructCode == 2) {
            params.put("instruct", "01");
            System.out.println("instruct取消设防");
        } else if (instructCode == 3) {
            params.put("instruct", "06");
            System.out.println("instruct静音设防");
        } else if (instructCode == 4) {
            params.put("instruct", "02");
            System.out.println("instruct启动");
        } else if (instructCode == 5) {
            params.put("instruct", "08");
            System.out.println("instruct恢复电路");
        } else if (instructCode == 6) {
            params.put("instruct", "05");
            System.out.println("instruct坐垫锁");
        } else if (instructCode == 7) {
            params.put("instruct", "04");
            System.out.println("instruct关闭启动 ");
        } else if (instructCode == 9) {
            params.put("instruct", "07");
            System.out.println("instruct断电");
        }
        System.out.println(MyApplication.imei + "  " + MyApplication.memberId + "  " + instructCode);
        return params;
    }

    /**
     * Uses the same camelCase keys as buildInstructParams, with the stored serialNumber in place
     * of the instruct fields.
     */
    public RequestParams buildSerialParams() {
        RequestParams params = new RequestParams();
        params.put("memberId", MyApplication.memberId);
        params.put("imei", MyApplication.imei);
        params.put("serialNumber", serialNumber);
        params.put("sessionId", MyApplication.sessionId);
        System.out.println("setInstructMain   " + serialNumber);
        return params;
    }

    /**
     * Unlike the camelCase builders, this one uses upper-case keys, and it adds a fixed
     * WARNING_TYPE. requestDeviceList uses it.
     */
    public RequestParams buildWarningParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        params.put("SESSION_ID", MyApplication.sessionId);
        params.put("WARNING_TYPE", "evvanix");
        System.out.println(MyApplication.memberId + "    " + MyApplication.imei);
        return params;
    }

    public RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();
        params.put("memberId", MyApplication.memberId);
        params.put("imei", MyApplication.imei);
        params.put("sessionId", MyApplication.sessionId);
        return params;
    }

    /**
     * Sends only the member and device ids, with no session id. requestCarPicture uses it.
     */
    public RequestParams buildImeiParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        return params;
    }

    public RequestParams buildDeviceParams(String name) {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        params.put("SESSION_ID", MyApplication.sessionId);
        params.put("DEVICE_NAME", name);
        return params;
    }

    /**
     * Fills two image/label pairs according to displayType, shows them centred over the activity's
     * select_size_layout11 view, and dims the window while the popup is open.
     */
    public void showStatePopup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        View popupView = inflater.inflate(R.layout.matters, null);
        TextView textView = (TextView) popupView.findViewById(R.id.button);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.sim_gary);
        ImageView imageView2 = (ImageView) popupView.findViewById(R.id.sim_gary2);
        TextView textView1 = (TextView) popupView.findViewById(R.id.sim_gary_text1);
        TextView textView2 = (TextView) popupView.findViewById(R.id.sim_gary_text2);
        if (displayType == 1) {
            // A null signal or the text "null" leaves the popup's images and labels as the layout
            // defines them. Otherwise the value is parsed and checked against thresholds from
            // highest to lowest. For example, "75" fails the 80 test and passes the 60 test, so
            // the popup shows sim3. A value below 0 matches no branch.
            if (signalStrength != null && !signalStrength.equals("null")) {
                if (Double.parseDouble(signalStrength) >= 80) {
                    imageView.setImageResource(R.mipmap.sim4);
                    imageView2.setImageResource(R.mipmap.sim0_gary);
                    textView1.setText("（sim卡信号强）");
                    textView2.setText("（sim卡信号弱）");
                } else if (Double.parseDouble(signalStrength) >= 60) {
                    imageView.setImageResource(R.mipmap.sim3);
                    imageView2.setImageResource(R.mipmap.sim0_gary);
                    textView1.setText("（sim卡信号强）");
                    textView2.setText("（sim卡信号弱");
                } else if (Double.parseDouble(signalStrength) >= 40) {
                    imageView.setImageResource(R.mipmap.sim0_gary);
                    imageView2.setImageResource(R.mipmap.sim2);
                    textView1.setText("（sim卡信号强）");
                    textView2.setText("（sim卡信号弱");
                } else if (Double.parseDouble(signalStrength) >= 20) {
                    imageView.setImageResource(R.mipmap.sim0_gary);
                    imageView2.setImageResource(R.mipmap.sim1);
                    textView1.setText("（sim卡信号强）");
                    textView2.setText("（sim卡信号弱");
                } else if (Double.parseDouble(signalStrength) >= 0) {
                    imageView.setImageResource(R.mipmap.sim0_gary);
                    imageView2.setImageResource(R.mipmap.sim1);
                    textView1.setText("（sim卡信号强）");
                    textView2.setText("（sim卡信号弱");
                }
            }
        } else if (displayType == 2) {
            imageView.setImageResource(R.mipmap.acc_white);
            imageView2.setImageResource(R.mipmap.acc_gray);
            textView1.setText("（电门开）");
            textView2.setText("（电门关）");
        } else if (displayType == 3) {
            imageView.setImageResource(R.mipmap.car_sport_white);
            imageView2.setImageResource(R.mipmap.car_static_gary);
            textView1.setText("（运动中）");
            textView2.setText("（停止中）");
        } else if (displayType == 4) {
            imageView.setImageResource(R.mipmap.signal_gps);
            imageView2.setImageResource(R.mipmap.signal_jizhan_green);
            textView1.setText("（GPS定位）");
            textView2.setText("（基站定位）");
        }
        // The popup is rebuilt and replaces popupWindow on each call.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, however it was dismissed.
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1;
                getActivity().getWindow().setAttributes(params);
            }
        });
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(background);
        // Sets the activity window to 0.4 alpha before showing the popup. Both the dismiss
        // listener and the close button set it back to 1.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        textView.setOnClickListener(new PopupCloseClickListener());
        popupWindow.showAtLocation
                ((View) getActivity().findViewById(R.id.select_size_layout11), Gravity.CENTER, 0, 0);
    }


    /**
     * Resets opacity and dismisses the current popup. It does nothing if no popup has been created
     * yet.
     */
    private class PopupCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (popupWindow != null) {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1;
                getActivity().getWindow().setAttributes(params);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Posts the upper-case warning parameters to judgeUrl. VehicleOwnerCheckCallback handles the
     * reply.
     */
    void requestDeviceList() {
        RequestParams params = buildWarningParams();
        new AsyncHttpClient().post(ApiUrls.judgeUrl, params,
                new VehicleOwnerCheckCallback(this));

    }

    /**
     * Posts MEMBER_ID and IMEI to pictureUrl. PictureRequestCallback handles the reply.
     */
    void requestCarPicture() {
        RequestParams params = buildImeiParams();
        new AsyncHttpClient().post(ApiUrls.pictureUrl, params,
                new PictureRequestCallback(this));
    }

    /**
     * Posts serialNumber with the shared ids to instructCheckUrl. InstructCheckCallback handles
     * the reply.
     */
    void requestInstructCheck() {
        RequestParams params = buildSerialParams();
        new AsyncHttpClient().post(ApiUrls.instructCheckUrl, params,
                new InstructCheckCallback(this));
    }
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only rCode 1000 is treated as success. Any other code is shown in a toast appended to
        // the error_other text.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                weatherLive = weatherLiveResult.getLiveResult();
                mWeatherText.setText(weatherLive.getWeather());
                temperature.setText(weatherLive.getTemperature() + "℃");
                System.out.println("当前城市：" + weatherLive.getWeather() + "  " + weatherLive.getTemperature());
                // Exact matches are tested first, then substrings. "阵雨" is checked before "雨"
                // because any text containing the first also contains the second; for example,
                // "雷阵雨" gets the shower image. Text matching nothing falls back to the cloudy
                // image.
                if (weatherLive.getWeather().equals("晴")){
                    mImageViewWeather.setImageResource(R.mipmap.sunny);
                }else if (weatherLive.getWeather().equals("多云")){
                    mImageViewWeather.setImageResource(R.mipmap.cloudy);
                }else if (weatherLive.getWeather().equals("雾")){
                    mImageViewWeather.setImageResource(R.mipmap.fog);
                }else if (weatherLive.getWeather().indexOf("雪")>-1){
                    mImageViewWeather.setImageResource(R.mipmap.snow);
                }else if (weatherLive.getWeather().indexOf("阴")>-1){
                    mImageViewWeather.setImageResource(R.mipmap.overcast);
                }else if (weatherLive.getWeather().indexOf("阵雨")>-1){
                    mImageViewWeather.setImageResource(R.mipmap.shower);
                }else if (weatherLive.getWeather().indexOf("雨")>-1){
                    mImageViewWeather.setImageResource(R.mipmap.rain);
                } else {
                    mImageViewWeather.setImageResource(R.mipmap.cloudy);
                }
            } else {
                ToastUtil.show(getActivity(), R.string.no_result);
            }
        } else {
            ToastUtil.show(getActivity(), getString(R.string.error_other) + rCode);
        }
    }

    /**
     * searchWeather requests only WEATHER_TYPE_LIVE, so this fragment does not ask for forecast
     * results and this callback does nothing.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {

    }


}
