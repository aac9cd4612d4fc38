/*
 * Shows a vehicle's last reported position on an AMap map and offers ways to reach it or act on
 * it. onCreate calls readIntentExtras, which reads the car coordinates and locating mode from the
 * launching intent, wires the buttons and calls initMap. initMap converts GPS coordinates to map
 * coordinates, places the car marker, starts a reverse geocode and posts server requests. Map
 * callbacks (location source, marker, info window) and search callbacks (POI, reverse geocode)
 * update shared fields such as address, cityCode and carLatLng, which later clicks read.
 * Navigation goes through measureDistance and navigateToRoute, which hand off to an external map
 * app, a web route page, or in-app route screens.
 */
package evvanix.test.com.gps.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.CoordinateConverter.CoordType;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.utils.AppCleanupHelper;
import evvanix.test.com.gps.utils.AppUtils;
import evvanix.test.com.gps.utils.PoiListDialog;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

public class MyNaviActivity extends BaseActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		AMapLocationListener, InfoWindowAdapter, OnInfoWindowClickListener,
		OnMarkerClickListener, LocationSource,AMapNaviListener,OnGeocodeSearchListener,OnPoiSearchListener  {
	private final String logTag = "MyNaviActivity";

	/**
	 * Car position from the launching intent in raw GPS coordinates. It is 0 when the extra is
	 * absent, and initMap treats that as no car position.
	 */
	double latitude;
	double longitude;
	double currentLat;
	double currentLng;
	/**
	 * Destination read by the new_address and historical_route_btn clicks, by
	 * navigateToSearchPoint and by the in-app route fallback in navigateToRoute.
	 */
	double destLongitude;
	double destLatitude;

	private ImageView navigateButton;
	private TextView historyRouteButton;
	private TextView salesNetworkButton;
	private ImageView trackButton;
	ImageView flameoutButton;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private ImageView backButton;
	private Button searchButton;
	private TextView arrowTopView;
	private TextView newAddressView;
	private TextView playButton;

	// 回放
	private SeekBar seekBar;
	private LinearLayout popupLayout;
	
	private GeocodeSearch geocodeSearch;
	// 地图相关
	private Marker carMarker;// 车点标注
	/**
	 * Raw time string from the intent. Because the field is static, it outlives this activity
	 * instance.
	 */
	public static String locationTime;
	TextView nowSpeedView;
	TextView nowStateView;
	TextView mileageView;
	TextView locationTimeView;
	TextView addressView;
	private TextView mapTimeView;
	private TextView mapTimeSubView;
	String displayTime;
	String runState;
	String statusText;
	String timeText;

	private LocationUpdateListener locationListener;
	private LocationManagerProxy gpsLocationManager;
	// 地图相关
	Marker endMarker; // 终点标注
	Marker startMarker;
	Marker otherMarker;
	Marker lookCarMarker;
	AMap map;
	/**
	 * Copy of locationTime, kept only when it was present and not the text "null". fillInfoWindow
	 * shows it from the seventh character on.
	 */
	public static String lastLocationTime;
	
	@Override
	public void notifyParallelRoad(int type) {
	
		
	}
	
    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        
    }
   

	/**
	 * 从intent中读取传入的坐标和时间，以及显示地图
	 */
	private void readIntentExtras() {
		// 目的地
		voicePrompt=PreferenceStore.getInstance().getBoolean("voice_prompt", true);
		// Missing double extras default to 0, which initMap detects to decide whether a car
		// position was passed.
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		currentLat = getIntent().getDoubleExtra("la", 0);
		currentLng = getIntent().getDoubleExtra("lo", 0);
		locationTime = getIntent().getStringExtra("time");
		localState = getIntent().getStringExtra("localState");
		fromMyNavi=getIntent().getBooleanExtra("mynavi", true);
		stationLatitude = getIntent().getStringExtra("localStatelatitude");
		stationLongitude = getIntent().getStringExtra("localStatelongitude");
		cacheHelper = AppUtils.getInstance(this);
		Log.i(logTag, "latitude  " + latitude + "   longitude   " + longitude
				+ "   desLatLng : ");
		// findViewById works here only because onCreate calls this after setContentView. The same
		// call order also ensures mapView is set before initMap runs at the end of this method.
		locationTimeView = (TextView) findViewById(R.id.locationtime);
		// substring(6) drops the first six characters, so a twelve-character time shows only its
		// last six. A shorter string throws, and the catch absorbs it so the rest of setup still
		// runs.
		try {
			if (locationTime != null && !locationTime.equals("null")) {
				lastLocationTime = locationTime;
				locationTimeView.setText("" + locationTime.substring(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		addressView = (TextView) findViewById(R.id.address);
		//我的路线
		searchButton=(Button)findViewById(R.id.my_navi_btn_search);
		endPointInput=(EditText)findViewById(R.id.my_navi_end_point);
		backButton=(ImageView)findViewById(R.id.my_navi_back);
		
		//到期轨迹按钮
		trackButton=(ImageView)findViewById(R.id.track);
        //远程熄火
		flameoutButton=(ImageView)findViewById(R.id.remote_flameout);
		flameoutButton.setOnClickListener(this);
		topLayout = (RelativeLayout) findViewById(R.id.relative);
		bottomLayout = (RelativeLayout) findViewById(R.id.relative1);

		historyRouteButton = (TextView) findViewById(R.id.historical_route_btn);
		navigateButton = (ImageView) findViewById(R.id.navigate_btn);
		salesNetworkButton =(TextView) findViewById(R.id.sales_network_btn);

		popupLayout = (LinearLayout) findViewById(R.id.popwindows);
		arrowTopView = (TextView) findViewById(R.id.text_arrow_top);
		newAddressView = (TextView) findViewById(R.id.new_address);
		playButton = (TextView) findViewById(R.id.map_determine);
		nowSpeedView = (TextView) findViewById(R.id.now_speed);
		nowStateView = (TextView) findViewById(R.id.now_state);
		mileageView = (TextView) findViewById(R.id.mileage);
		
		//GPS和基站定位
		gpsImage=(ImageView)findViewById(R.id.gps);
		refreshButton=(ImageView)findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);

		// A localState of "gprs" shows the GPS icon. "station" shows the base-station icon plus an
		// alert. Any other non-null value leaves the icon as the layout set it, and null or the
		// text "null" hides it.
		if (localState != null && !localState.equals("null")) {
			if (localState != null && localState.equals("gprs")) {
				gpsImage.setVisibility(View.VISIBLE);
				gpsImage.setImageResource(R.mipmap.image_gps);
			} else if (localState != null && localState.equals("station")) {
				gpsImage.setVisibility(View.VISIBLE);
				gpsImage.setImageResource(R.mipmap.image_jizhan);
				// Shown during setup, before the map is initialised, whenever the car was located
				// by base station; StationTipListener is attached to its only button.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("当前信号不稳定，已切换到基站定位，定位偏差可能比较大！");
				builder.setPositiveButton("知道了", new StationTipListener(this));
				builder.show();		
			}
		} else {
			gpsImage.setVisibility(View.GONE);
		}

		mapTimeView = (TextView) findViewById(R.id.map_time);
		// An alias, not a second view: showPlaybackPoint writes displayTime into both mapTimeView
		// and this, so playback also overwrites the location time text.
		mapTimeSubView = locationTimeView;
		arrowTopView.setOnClickListener(this);
		playButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		historyRouteButton.setOnClickListener(this);
		navigateButton.setOnClickListener(this);
		salesNetworkButton.setOnClickListener(this);
		newAddressView.setOnClickListener(this);
		trackButton.setOnClickListener(this);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		// Both converters use the GPS source type. Each use must call coord before convert, and
		// initMap needs converter built before it runs.
		converter = new CoordinateConverter(this); // 坐标系转换
		converterBackup = new CoordinateConverter(this);

		converter.from(CoordType.GPS);
		converterBackup.from(CoordType.GPS);

		// 定时实时查询
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new RefreshTimerTask(this), 0, 5 * 1000);
		}
		// 初始化地图
		initMap();
	}

	boolean fromMyNavi;
	
	String extraText;
	String extraLabel;
	String extraInfo;
	String localState;
	String stationLatitude;
	String stationLongitude;
	String pendingState;
	String region;
	EditText endPointInput;
	private void setupLocationSource(){
		// 自定义系统定位小蓝点
		map.setLocationSource(this);// 设置定位监听
		map.setMyLocationEnabled(true);// 显示定位层并可触发定位
		map.moveCamera(CameraUpdateFactory.zoomTo(16));
		
	}
	/**
	 * Configures the map and its listeners. With no car position passed it turns on the
	 * device-location layer; otherwise it places the car marker at the converted intent position.
	 * Both paths end by posting the setting request and registering actionReceiver, which
	 * onDestroy unregisters.
	 */
	private void initMap() {
		map = mapView.getMap();
		uiSettings = map.getUiSettings();
		uiSettings.setScaleControlsEnabled(true);// 设置比例尺是否显示
		uiSettings.setCompassEnabled(true);// 设置指南针是否显示
		uiSettings.setZoomControlsEnabled(true);// 是否显示缩放按钮
		uiSettings.setZoomPosition(2);// 放大缩小控件位置
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
		// Starting zoom only; the car branch and the first location fix zoom in to 16 afterwards.
		map.moveCamera(CameraUpdateFactory.zoomTo(11));
        setVolumeControlStream(AudioManager.STREAM_MUSIC);// 设置音量控制键直接控制导航音大小
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

		// Removes anything drawn earlier, so the car branch leaves lookCarMarker as the only
		// marker it added.
		map.clear();
		
		
		  // getDoubleExtra returns 0 for an absent extra, and String.valueOf(0.0) is "0.0". This
		  // branch therefore runs when no car latitude was passed, or when it was exactly zero.
		  if(String.valueOf(latitude).equals("0.0")){
              setupLocationSource();
              autoLocate=false;
          }else {
				// In station mode the position comes from the string extras parsed here. The GPS
				// latitude and longitude fields are not used for the marker.
				if (localState != null && localState.equals("station")) {
					System.out.println("定位基站定位" + stationLatitude + "  "
							+ stationLongitude);
					LatLng gpsLatLng = new LatLng(Double.parseDouble(stationLatitude),
							Double.parseDouble(stationLongitude));
					converter.coord(gpsLatLng);// 传入转换前的坐标点
					LatLng carPosition = converter.convert();// 执行转换
					// CameraPosition takes target, zoom, tilt and bearing, so the view centres on
					// the car at zoom 16, tilted 30 and rotated 30 degrees.
					moveCameraSafely(CameraUpdateFactory
							.newCameraPosition(new CameraPosition(carPosition, 16f,
									30f, 30f)));
					// fillInfoWindow reads this title and snippet back when runState is "1".
					lookCarMarker = map.addMarker(new MarkerOptions()
							.position(carPosition).title("11")// 标题内容
							.snippet("22")// marker下方的内容
							.draggable(false)// 设置 Marker
												// 是否可拖动
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.lookcar)));// Marker的填充图片
					// 记录车的当前点
					lastCarLatLng = carPosition;
					// carLatLng is read later by the new_address click to place the car in the
					// marker set.
					carLatLng = carPosition;
					// Asynchronous: the formatted address arrives in onRegeocodeSearched and is
					// stored in address for the info window.
					regeocodeLocation(new LatLonPoint(
							carPosition.latitude,
							carPosition.longitude));
				} else {
					LatLng gpsLatLng = new LatLng(latitude, longitude);
					converter.coord(gpsLatLng);// 传入转换前的坐标点
					LatLng carPosition = converter.convert();// 执行转换
					moveCameraSafely(CameraUpdateFactory.newCameraPosition(new CameraPosition(carPosition, 16f, 30f, 30f)));
					lookCarMarker = map.addMarker(new MarkerOptions()
							.position(carPosition)
							.title("11")// 标题内容
							.snippet("22")// marker下方的内容
							.draggable(false)// 设置 Marker 是否可拖动
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lookcar)));// Marker的填充图片
					// 记录车的当前点
					lastCarLatLng = carPosition;
					carLatLng = carPosition;
					regeocodeLocation(new LatLonPoint(carPosition.latitude, carPosition.longitude));
					System.out.println("定位GPS定位");
				}
		//发送刷新请求
			showWaitDialog();	
			// Only when a car position was passed does setup show the wait dialog and query the
			// route server.
			queryDeviceInfo();
			}
		
		// Posted in both branches, so every map setup sends the setting request.
		sendRefreshRequest();
			
		registerReceiver(actionReceiver, createReceiverFilter());

	}

	/**
	 * A filter that matches only the single action in receiverAction.
	 */
	private IntentFilter createReceiverFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(receiverAction);
		return intentFilter;
	}

	// 定位相关
	private OnLocationChangedListener locationChangedListener;
	/**
	 * Shared by activate, deactivate and requestNaviLocation. activate requests updates only when
	 * this is null, and deactivate destroys and clears it. If requestNaviLocation creates it
	 * first, activate only stores the listener.
	 */
	private LocationManagerProxy locationManager;

	/**
	 * Clears every marker, including the car, styles the location icon and turns the location
	 * layer on. locateRequested makes the next fix in onLocationChanged recentre the map once.
	 */
	private void relocateToMyLocation() {
		//恢复到初始状态
		map.clear();
		//显示我的位置
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_location));
		map.setMyLocationStyle(myLocationStyle);
		setupLocationSource();
		locateRequested = true;
	}
	

	/**
	 * Searches for the trimmed destination text within cityCode, which the location callback keeps
	 * updated. An empty box only shows a toast.
	 */
	private void searchPoi() {
		String buildingName = endPointInput	.getText().toString().trim();
		if (buildingName != null && buildingName.length() > 0) {
			showWaitDialog();
			// 关键字、POI类型、城市编码
			poiQuery = new PoiSearch.Query(buildingName, "", cityCode);
			// Only page 0 with up to 20 results is requested, and onPoiSearched shows just that
			// page.
			poiQuery.setPageNum(0);// 设置查询页码
			poiQuery.setPageSize(20);
			PoiSearch poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();// 异步搜索
		} else {
			showToast(getString(R.string.poi_not_insert));
		}
		
	}

	/**
	 * Starts navigation from lastLocationPoint to the destination fields. Its coordinates go in as
	 * raw start values, which navigateToRoute converts.
	 */
	final void navigateToSearchPoint() {
		lastLocationPoint.getLatitude();
		navigateToRoute(Double.parseDouble(lastLocationPoint.getLatitude()
				+ ""),// 起点的纬度
				Double.parseDouble(lastLocationPoint.getLongitude() + ""),// 起点的经度
				"起点",// 起点名称
				destLatitude,// 终点的纬度
				destLongitude,// 终点的经度
				"终点");// 终点名称

	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
	
		
	}
	
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
	    
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

	}

	// 设置窗体透明度
	public void setWindowAlpha(float bgAlpha) {
		// Alpha 0 is fully transparent and 1 is opaque; showNavModeMenu passes 0.4 to dim the
		// screen behind its menu.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	ImageView gpsImage;
	private ImageView refreshButton;
	String unusedText;
	String unusedAddress;
	String address;
	Polyline routeLine;

	// 小蓝点的气泡弹框
	public void fillInfoWindow(Marker marker, View view) {
		// Fills the inflated info window from activity state rather than from the marker. A
		// runState of "1" shows speed, mileage and a moving state; any other value, including
		// null, shows a stopped state at 0 km/h.
		TextView now_speed = (TextView) view.findViewById(R.id.now_speed);

		TextView locationtime = (TextView) view
				.findViewById(R.id.locationtime);
		if (lastLocationTime != null)
			locationtime.setText("" + lastLocationTime.substring(6));
		// 显示运动状态和速度
		TextView now_state = (TextView) view.findViewById(R.id.now_state);
		TextView mileage = (TextView) view.findViewById(R.id.mileage);
		TextView addressText = (TextView) view.findViewById(R.id.address);
		if ("1".equals(runState)) {
			String title = marker.getTitle();
			if (title != null) {
				SpannableString titleText = new SpannableString(title);
				titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
						titleText.length(), 0);
				now_speed.setTextSize(15);
				now_speed.setText("当前车速：" + titleText);
			} else {
				now_speed.setText("");
			}
			String snippet = marker.getSnippet();
			if (snippet != null) {
				SpannableString snippetText = new SpannableString(snippet);
				snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
						snippetText.length(), 0);
				now_state.setTextSize(15);
				now_state.setText("当前状态：");
			} else {
				now_state.setText("");
			}

			// currentSpeedValue must be numeric text, since it goes through Double.parseDouble.
			// The "0" pattern rounds to a whole number, so "42.7" shows as 43.
			now_speed.setText(
					"当前车速: " + (new DecimalFormat("0").format(Double.parseDouble(currentSpeedValue)))
							 + " km/h");
			// One decimal place, so a totalMileage of 12.34 shows as 12.3.
			mileage.setText("行驶里程: "
					+ (new DecimalFormat("0.0").format(totalMileage)) + " km");
			now_state.setText("当前状态：运动中");
		} else {
			now_state.setText("当前状态：静止中");
			now_speed.setText("当前车速: 0 km/h");
		}
		// address stays null until the first successful reverse geocode; until then the layout's
		// own text remains.
		if ((address != null)) {
			addressText.setText(address);
		}
	}

	/**
	 * Skips the move when the map or the update is null, and catches any exception from the map so
	 * setup can continue.
	 */
	private void moveCameraSafely(CameraUpdate update) {
		try {
			if (map != null && update != null) {
				map.moveCamera(update);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void regeocodeLocation(LatLonPoint latLonPoint) {
		// 200 is the search radius in metres and "autonavi" the coordinate type of the point; the
		// result comes back in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");
		geocodeSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
	}

	// 定位激活
	@Override
	public void activate(OnLocationChangedListener listener) {

		// The map calls this after setMyLocationEnabled. The listener kept here is how
		// onLocationChanged pushes fixes to the location dot. Updates use the "lbs" provider, at
		// most every 2000 ms or 10 m.
		this.locationChangedListener = listener;
		Log.e(logTag, "定个位");
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData(
					"lbs", 2000, 10, this);
		}

	}

	/**
	 * Receives the fixes that requestNaviLocation asks for, separately from the activity's own
	 * location listener.
	 */
	private AMapLocationListener bgLocationListener = new BackgroundLocationListener(this);
	ArrayList<NaviLatLng> naviPoints = new ArrayList<NaviLatLng>();

	/**
	 * Resets routePoints to hold just the given point. It then requests location data for
	 * bgLocationListener and shows a spinner, which stays until hideLocationDialog is called.
	 */
	public void requestNaviLocation(LatLonPoint latLonPoint) {
		routePoints.clear();
		NaviLatLng naviLatLng = new NaviLatLng(latLonPoint.getLatitude(),
				latLonPoint.getLongitude());
		routePoints.add(naviLatLng);
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}
		locationManager.requestLocationData("lbs",
				-1, 15, bgLocationListener);
		showLocationDialog();
	}

	private ProgressDialog locationDialog;

	/**
	 * One dialog is reused across calls. It is cancelable, so the user can dismiss it before a fix
	 * arrives.
	 */
	private void showLocationDialog() {
		if (locationDialog == null) {
			locationDialog = new ProgressDialog(this);
		}
		locationDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		locationDialog.setIndeterminate(false);
		locationDialog.setCancelable(true);
		locationDialog.setMessage(getString(R.string.location_getting_location));
		locationDialog.show();
	}

	final void hideLocationDialog() {
		if (locationDialog != null)
			locationDialog.dismiss();
	}
	// 停止定位
	@Override
	public void deactivate() {
		
		// Clearing the listener first makes onLocationChanged ignore late fixes. The manager is
		// destroyed and nulled, so the next activate creates a fresh one; onPause calls this.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	// 回调
	@Override
	public View getInfoContents(Marker marker) {
		// Returning null here is fine because getInfoWindow always returns a complete view, and
		// the map uses that for the whole frame.
		return null;
	}
	// 回调
	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated for each display, so the window reflects current fields such as
		// runState and address.
		View customInfoWindowView = getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		fillInfoWindow(marker, customInfoWindowView);
		return customInfoWindowView;
	}

	Timer refreshTimer;

	/**
	 * Power command request: the session fields from MyApplication plus start "TRVBP04", with the
	 * instruct value chosen by instructCode.
	 */
	public RequestParams buildInstructParams() {
		RequestParams params = new RequestParams();
		params.put("memberId", MyApplication.memberId);
		params.put("imei", MyApplication.imei);
		params.put("start", "TRVBP04");
		params.put("sessionId", MyApplication.sessionId);
		// instructCode 5 adds instruct "08" and 9 adds "07"; any other value leaves the instruct
		// field out.
		if (instructCode == 5) {
			params.put("instruct", "08");
			System.out.println("instruct恢复电路");
		} else if (instructCode == 9) {
			params.put("instruct", "07");
			System.out.println("instruct断电");
		}
		System.out.println(MyApplication.imei + "  " + MyApplication.memberId
				+ "   " + MyApplication.sessionId + "  " + instructCode);
		return params;
	}
	

	/**
	 * Selects the instruct value in buildInstructParams; the flameout click sets it to 5 before
	 * calling sendInstruct.
	 */
	int instructCode;

	@Override
	public void hideCross() {
		
	}

	@Override
	public void hideLaneInfo() {
		
	}

	void sendInstruct() {
		// A fresh client is made for each request, and the response goes to InstructCallback.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.instructMainUrl, buildInstructParams(),
				new InstructCallback(this));
	}


	/**
	 * Shared by queryDeviceInfo and sendTrackRequest. All three values come from static session
	 * state in MyApplication.
	 */
	public RequestParams buildSessionParams() {
		RequestParams params = new RequestParams();
		params.put("memberId", MyApplication.memberId);
		params.put("imei", MyApplication.imei);
		params.put("sessionId", MyApplication.sessionId);
		return params;
	}
	//查询运动中的车的状态信息
	void queryDeviceInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.routeUrl, buildSessionParams(),
				new SessionCallback(this));
	}

	private View popupView;
	PopupWindow  popupWindow;

	/**
	 * Builds a new popup from the takephoto layout on each call. showNavModeMenu needs popupView
	 * and popupWindow, which is why the historical_route_btn click calls this before
	 * measureDistance.
	 */
	void initPopupWindow() {
		popupView = this.getLayoutInflater().inflate(R.layout.takephoto, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow
				.setOnDismissListener(new PopupDismissListener(this));
		// 设置点击外部区域是否可以取消点击框
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 必须要实例化，否则设置setOutsideTouchable无效
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Reuses the popup layout's two items as drive and walk choices, each with its own click
	 * listener, and shows the popup against popupLayout.
	 */
	void showNavModeMenu() {
		setWindowAlpha(0.4f);

		TextView cancelView = (TextView) popupView.findViewById(R.id.cannel);
		cancelView.setOnClickListener(new PopupCancelListener(this));

		TextView driveNaviView = (TextView) popupView
				.findViewById(R.id.takephoto);
		driveNaviView.setText("驾车导航");
		driveNaviView
				.setOnClickListener(new DriveNaviClickListener(this));

		TextView walkNaviView = (TextView) popupView
				.findViewById(R.id.choosephoto);
		walkNaviView.setText("步行导航");
		walkNaviView
				.setOnClickListener(new WalkNaviClickListener(this));

		// On API level 24 the popup is placed at the bottom with a fixed y offset of 1200. On
		// other levels it sits at the bottom left with no offset.
		if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			WindowManager wm = (WindowManager) context
					.getSystemService("window");

			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();

			int[] location = new int[2];
			popupView.getLocationOnScreen(location);

			int x = location[0];
			int y = location[1];
			popupWindow.showAtLocation(popupLayout,
					Gravity.BOTTOM, x, 1200);

		} else {			
			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(popupLayout,
					Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		}
		// The animation style is set after showing, and update() applies it to the popup already
		// on screen.
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.update();
	}

	/**
	 * Fixed setting request: start "TRVBP08" with instruct "1", plus the session fields.
	 * sendRefreshRequest posts it.
	 */
	public RequestParams buildSettingParams() {
		// 发送指令
		RequestParams params = new RequestParams();
		params.put("memberId", MyApplication.memberId);

		params.put("imei", MyApplication.imei);
		params.put("start", "TRVBP08");
		params.put("sessionId", MyApplication.sessionId);
		params.put("instruct", "1");
		System.out.println("instruct设防");
		System.out.println(MyApplication.imei + "  " + MyApplication.memberId
				+ "   " + MyApplication.sessionId + "  ");
		return params;
	}

	@Override
	public void onArriveDestination() {
		
		
	}
	
	
	@Override
	public void onArrivedWayPoint(int wayId) {
	
		
	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeId) {
		
		
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		// 路径规划失败
		showToast(getString(R.string.navi_route_failed));
		
	}

	@Override
	public void onCalculateRouteSuccess() {
		Log.i(logTag, "收到规划成功");
		Intent intent = new Intent(MyNaviActivity.this,
				NaviRouteActivity.class);
		// REORDER_TO_FRONT brings an existing NaviRouteActivity forward instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the top bar closes the screen.
		case R.id.relative:
			finish();	
			break;
		case R.id.map_determine:
			// The button text holds the playback state: trimmed "回放" starts playback and anything
			// else stops it. Trimming matters because the text is set with surrounding spaces.
			String determine = playButton.getText().toString().trim();
			if (determine.equals("回放")) {
				// With no playback points the tap does nothing. A bar sitting at its maximum is
				// rewound to 0, so playback restarts from the first point.
				if (playbackPoints.size() > 0) {
					
					    if (seekBar.getProgress() == seekBar.getMax()) {
						seekBar.setProgress(0);
						Log.i(logTag, "回放");
					                      }
					    playButton.setText(" 停止 ");
					    playbackHandler.postDelayed(playbackRunnable, 10);
				}
				} else {
					playbackHandler.removeCallbacks(playbackRunnable);
					playButton.setText(" 回放 ");
					Log.i(logTag, "回放2");
				}
			
			break;

		case R.id.new_address:
			// Cleared first so repeated taps do not pile up options. The list ends with two hidden
			// markers, destination then car, and passing true to addMarkers also moves the camera
			// to fit them.
			if (markerOptionsList != null) {
				markerOptionsList.clear();
			}
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions
					.position(new LatLng(destLatitude, destLongitude))
					.visible(false)
					// 设置marker是否可见
					.draggable(false)
					// 设置 Marker 是否可拖动
					.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.lookcar))
					.anchor(0.5f, 0.5f);
			// 以图标中心为锚点
			markerOptionsList.add(markerOptions);

			MarkerOptions carMarkerOptions = new MarkerOptions();
			carMarkerOptions
					.position(carLatLng)
					.visible(false)
					// 设置marker是否可见
					.draggable(false)
					// 设置 Marker 是否可拖动
					.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.lookcar))
					.anchor(0.5f, 0.5f);// 以图标中心为锚点
			markerOptionsList.add(carMarkerOptions);

			map.addMarkers(markerOptionsList, true);// 在地图上添加一组Marker
			break;

		case R.id.historical_route_btn:
			// Must run before measureDistance, because navigateToRoute may open the drive or walk
			// popup, which needs the popup built.
			initPopupWindow();
			// Station mode measures from the parsed string extras. Arguments go longitude first,
			// as measureDistance expects.
			if (localState != null && localState.equals("station")) {
				measureDistance(Double.parseDouble(stationLongitude),
						Double.parseDouble(stationLatitude), destLongitude,
						destLatitude);
			} else {
				measureDistance(longitude, latitude, destLongitude,
						destLatitude);
			}
			
			
			break;

		

		case R.id.sales_network_btn:
			// Opens HistoricalActivity only with the track permission flag; otherwise it only
			// shows a toast.
			if(MyApplication.hasTrackPermission){
				Intent history = new Intent(this, HistoricalActivity.class);
				startActivity(history);}else{
					ToastUtil.show(this, "您不具备查看历史轨迹权限");
				}
			break;
			
		case R.id.refresh:
			// Besides resending the setting request, this posts message code 20 to refreshHandler.
			sendRefreshRequest();
			refreshHandler.obtainMessage(20).sendToTarget();
			break;
		case R.id.my_navi_btn_search:
			searchPoi();
			break;
		case R.id.navigate_btn:
			 //点击定位按钮 能够将地图的中心移动到定位点
			relocateToMyLocation();
			break;
		case R.id.track:
			// The wait dialog is shown before the request, and TrackCallback receives the
			// response.
			showWaitDialog();
			sendTrackRequest();
			break;
		case R.id.remote_flameout:
			// Requires control permission. When isPowerOn is set, only a confirmation dialog is
			// shown here, with FlameoutConfirmListener and FlameoutCancelListener on its buttons.
			if (MyApplication.hasControlPermission) {
				if (MyApplication.isPowerOn) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("温馨提示");
					builder.setMessage("熄火将导致车辆无法正常工作，请您确定");
					builder.setPositiveButton("确定", new FlameoutConfirmListener(this));
					builder.setNegativeButton("取消", new FlameoutCancelListener(this));
					builder.show();
				} else {
					// When the power flag is off, no confirmation is asked and instruct code 5 is
					// sent at once.
					showWaitDialog();
					instructCode = 5;
					sendInstruct();
				}
			}else{
				ToastUtil.show(this, "您不具备该权限");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Car position in map coordinates; initMap sets both together in the car branch.
	 */
	LatLng lastCarLatLng;
	LatLng carLatLng;
	CoordinateConverter converter;
	CoordinateConverter converterBackup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_navi);
		//实时查询车的状态
		locationListener = new LocationUpdateListener(this);
		// A location feed for LocationUpdateListener, separate from the map's location layer, with
		// fixes at most every 5000 ms or 10 m.
		gpsLocationManager = LocationManagerProxy.getInstance(this);
		// 参数依次是定位方式、最小时间间隔（毫秒）、最小距离间隔（米）、定位数据监听器
		gpsLocationManager.requestLocationUpdates(
				"lbs", 5000, 10, locationListener);
		mapView = (MapView) findViewById(R.id.my_navi_route_map);
		// The MapView must get every lifecycle call: onCreate here, with the rest forwarded from
		// onResume, onPause, onSaveInstanceState and onDestroy.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		mapView.setOnClickListener(this);
		//获得上一个界面传的经纬度
		readIntentExtras();		
	
	}

	@Override
	protected void onDestroy() {
		// Releases, in order, the map view, the navigation instance and its listener, the cleanup
		// helper, the location manager, the cache helper and both timers. It then unregisters the
		// receiver that initMap registered.
		super.onDestroy();
		mapView.onDestroy();
		AMapNavi.getInstance(MyNaviActivity.this).removeAMapNaviListener(MyNaviActivity.this);
		AMapNavi.getInstance(MyNaviActivity.this).destroy();
		AppCleanupHelper.getInstance(this).stop();
		AppCleanupHelper.getInstance(this).release();
		gpsLocationManager.removeUpdates(this);
		gpsLocationManager.destory();
		if (cacheHelper != null) {
			cacheHelper.release();
			cacheHelper = null;
		}
		if (playbackTimer != null) {
			playbackTimer.cancel();
			playbackTimer = null;
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		unregisterReceiver(actionReceiver);
		
	}

	@Override
	public void onEndEmulatorNavi() {
		
		
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
		
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		
		
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Tapping an open info window closes it and clears infoWindowShown, which onMarkerClick
		// sets.
		if (marker.isInfoWindowShown()) {
			infoWindowShown = false;
			marker.hideInfoWindow();
		}
	}

	@Override
	public void onInitNaviFailure() {
		
		
	}

	@Override
	public void onInitNaviSuccess() {
		
		
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
		
	}
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
        // Acts only while the map's location source is active, so fixes arriving after deactivate
        // are ignored. Each fix moves the location dot and restyles it.
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(aLocation);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_location));
            // A transparent stroke and fill hide the accuracy circle, leaving only the icon.
            myLocationStyle.strokeColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            myLocationStyle.radiusFillColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            map.setMyLocationStyle(myLocationStyle);
            Log.e(logTag, "aLocation"+aLocation);
            // Kept for searchPoi, so searches target the city of the latest fix.
            cityCode=aLocation.getCityCode();
           
            // First fix only: zoom in to 16 once.
            if (firstLocation) {
                map.moveCamera(CameraUpdateFactory.zoomTo(16));
                firstLocation = false;
            }

            // Set by relocateToMyLocation. It recentres on this fix once and then clears itself,
            // so later fixes leave the camera alone.
            if (locateRequested) {
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aLocation.getLatitude(), aLocation.getLongitude())));
                Log.e(logTag, "定个位");
                locateRequested = false;
            }
        }
	}
	/**
	 * Used by searchPoi; this default applies until the first fix replaces it.
	 */
	private String cityCode = "010";

	LatLonPoint lastLocationPoint = null;
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only lookCarMarker opens its info window here. Returning false also lets the map run its
		// default marker handling.
		if (map != null) {
			if (marker.equals(lookCarMarker)) {
				infoWindowShown = true;
				marker.showInfoWindow();
			} else if (marker.equals(otherMarker)) {

			}
		}
		return false;
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
		
		
	}
	
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
		
		
	}

	@Override
	protected void onPause() {
		// Stopping the location source and removing the navigation listener here pairs with
		// onResume adding the listener back, so navigation callbacks arrive only while the screen
		// is in front.
		super.onPause();
		mapView.onPause();
		deactivate();
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
	}

	@Override
	public void onPlayRing(int type) {
		
		
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
		
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// The dialog is hidden and the done flag set whatever the outcome. Code 1000 with a
		// non-empty result opens the pick list, but only when the result's query equals the latest
		// poiQuery, so a late older search is ignored. 27 and 32 map to the network and key error
		// strings; any other code is shown with its number.
		hideWaitDialog();
		poiSearchDone=true;
		if (rcode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getPois() != null && result.getPois().size() > 0) {
					if (result.getQuery().equals(poiQuery)) {// 是否是同一条
						ArrayList<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						PoiListDialog poiListDialog = new PoiListDialog(
								this, poiItems);
						poiListDialog.setTitle(getString(R.string.poi_place_title));
						poiListDialog.show();
						// The selection listener is attached after show, and PoiItemSelectListener
						// receives the picked item.
						poiListDialog.setOnItemSelectListener(new PoiItemSelectListener(this));
					}
				} else {
					ToastUtil.show(this, R.string.no_result);
				}
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else if (rcode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rcode == 32) {
			ToastUtil.show(this, R.string.error_key);
		}else {
			ToastUtil.show(this, getString(R.string.error_other) + rcode);
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 draws nothing, because showPlaybackPoint reads index progress minus 1;
		// progress 3 shows the third point.
		if (progress == 0) {
		} else {
			showPlaybackPoint(progress);
			Log.i(logTag, "回放3");
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		
		
	}

	@Override
	public void onReCalculateRouteForYaw() {
		
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// Only code 1000 with a complete formatted address updates address, which the next info
		// window shows. Other outcomes leave the old value and show a toast.
		if (rCode == 1000) {
			if (regeocodeResult != null
					&& regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress()
							.getFormatAddress() != null) {
				address = "" + regeocodeResult.getRegeocodeAddress()
						.getFormatAddress();
				System.out.println("逆地理" + address);
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else {
			ToastUtil.show(this, getString(R.string.error_other) + rCode);
		}
		
	}

	@Override
	protected void onResume() {
		// Re-adds the navigation listener that onPause removed.
		super.onResume();
		mapView.onResume();
		AMapNavi.getInstance(this).addAMapNaviListener(this);
	}

	@Override   
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
		
		
	}
	@Override
	public void onStartNavi(int type) {
		
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The distance history is dropped each time the screen stops, so motion detection starts
		// over when the user returns.
		distanceSamples.clear();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}

	@Override
	public void onTrafficStatusUpdate() {
		
		
	}

	@Override
	public void showCross(AMapNaviCross cross) {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	/**
	 * Posts the session fields to the track URL, and TrackCallback handles the response.
	 */
	void sendTrackRequest() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.trackUrl, buildSessionParams(),
				new TrackCallback(this));
	}

	/**
	 * Posts buildSettingParams, not buildInstructParams, to the instruction URL; SettingCallback
	 * handles the response.
	 */
	void sendRefreshRequest() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ApiUrls.instructMainUrl, buildSettingParams(),
				new SettingCallback(this));
	}

	
	/**
	 * A single cancelable spinner is shared by every caller. hideWaitDialog does nothing before
	 * the first show.
	 */
	final void showWaitDialog() {
		if (waitDialog == null) {
			waitDialog = new ProgressDialog(this);
		}
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitDialog.setIndeterminate(false);
		waitDialog.setCancelable(true);
		waitDialog.setMessage("请稍后");
		waitDialog.show();
	}

	final void hideWaitDialog() {
		if (waitDialog != null)
			waitDialog.dismiss();
	}
	private ProgressDialog waitDialog = null;
	Timer playbackTimer;
	private boolean locateRequested = false;
	/**
	 * Holds only the point from the latest requestNaviLocation call, because it is cleared on each
	 * call.
	 */
	private ArrayList<NaviLatLng> routePoints = new ArrayList<NaviLatLng>();
	NaviLatLng naviStartPoint = new NaviLatLng();
	private PoiSearch.Query poiQuery;
	private List<ArrayList> pathSegments = new ArrayList<ArrayList>();
	boolean voicePrompt;
	private UiSettings uiSettings;
	private List<Double> distanceSamples = new ArrayList<Double>();// 进行运动状态检测的距离历史数据队列
	private List<String> timeSamples = new ArrayList<String>();// 进行运动状态检测的信号接收时间历史数据队列
	private List<Double> valueSamples = new ArrayList<Double>();
	/**
	 * Numeric speed text that fillInfoWindow parses and rounds.
	 */
	String currentSpeedValue;

	double lastDistance;
	double lineDistance;
	double startDistance = 0.0;
	double distanceStep = 0.0;
	double speedKmh = 0.0;
	double mileageKm = 0.0;
	double totalMileage = 0.0;
	/**
	 * Built during construction on the main thread.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	private final BroadcastReceiver actionReceiver = new ActionBroadcastReceiver(this);


	// 换算起点坐标后计算两点距离，距离足够时发起导航
	private double measureDistance(double longitudeA, double latitudeA,
			double longitudeB, double latitudeB) {
		// Converts only the start from GPS to map coordinates and measures the straight-line
		// distance in metres. It passes the raw inputs on to navigateToRoute, which converts the
		// start again itself. Under 100 m only a toast appears, so 80 m shows a toast and 300 m
		// navigates.
		Log.i(logTag, "两点距离的经纬度"
				+ longitudeA + "  " + latitudeA + "    " + longitudeB + "  "
				+ latitudeB);
		float distance = 0.0f;
		LatLng gpsStart = new LatLng(latitudeA, longitudeA);
		CoordinateConverter converterBackup = new CoordinateConverter(this);
		converterBackup.from(CoordType.GPS);
		converterBackup.coord(gpsStart);// 传入转换前的坐标点
		LatLng start = converterBackup.convert();// 执行转换
		
		
		distance = AMapUtils.calculateLineDistance(start,
                new LatLng(latitudeB, longitudeB));
	    
		Log.i(logTag,"两点距离"+distance);
		if(distance < 100f){
			ToastUtil.show(this,"距离太近");
		}else{
			navigateToRoute(latitudeA,// 起点的纬度
					longitudeA,// 起点的经度
					"起点",// 起点名称
					latitudeB,// 终点的纬度
					longitudeB,// 终点的经度
					"终点");// 终点名称
		}
		// The distance is returned whether or not navigation started.
		return distance;
		
		
	}

	/**
	 * Builds the route address for the map app checked by isAmapInstalled.
	 */
	public static String buildAmapRouteUri(String sourceApplication,
										   String slat, String slon, String sname, String dlat, String dlon,
										   String dname) {
		// Positional specifiers %1$s to %7$s take the arguments in order, and dev, m and t are
		// fixed values. The other values are inserted as given.
		String uri = String.format("androidamap://route?"
						+ "sourceApplication=%1$s" + "&slat=%2$s" + "&slon=%3$s" + "&sname=%4$s"
						+ "&dlat=%5$s" + "&dlon=%6$s" + "&dname=%7$s"
						+ "&dev=0" + "&m=0" + "&t=2",
				sourceApplication,slat,slon,sname,dlat, dlon, dname);

		return uri;
	}
	public static String buildBaiduRouteUri(String olat, String olon, String oname, String dlat, String dlon, String dname,String regionName,String src) {
		// Each latlng pair is latitude then longitude. mode is driving and output is html, so the
		// result is a web page address that openBaiduRoute opens.
		String uri = String.format("http://api.map.baidu.com/direction?" + "origin=latlng:%1$s,%2$s|name:%3$s"
			+ "&destination=latlng:%4$s,%5$s|name:%6$s" + "&mode=driving"	
			+"&region=%7$s"
			+"&output=html"
			+"&src=%8$s",
				olat, olon, oname, dlat, dlon, dname, regionName, src);

		return uri;
	}

	/**
	 * An app counts as installed when the package manager knows its package.
	 */
	private static boolean isAppInstalled(String packageName) {
		  //判断应用是否安装
		  try {
			 // getPackageInfo throws NameNotFoundException for an unknown package, and that is the
			 // only path that returns false.
			 MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			 return true;
		  } catch (PackageManager.NameNotFoundException e) {
		     return false;
		  }

	}

	public static boolean isAmapInstalled() {
		return isAppInstalled("com.autonavi.minimap");
	}

	public static boolean isBaiduInstalled() {
		return isAppInstalled("com.baidu.BaiduMap");
	}
	/**
	 * 导航主函数：优先调起高德地图，其次百度地图，否则使用内置导航
	 */
	private void navigateToRoute(double ola, // 起点的维度
			double olg, // 起点的经度
			String osn, // 起点地址
			double dla, // 终点维度
			double dlg, // 终点经度
			String dsn) {// 终点地址
		// Tries three routes in order: the app checked by isAmapInstalled, then the one checked by
		// isBaiduInstalled, then in-app screens. Only the first branch that applies runs.
		if (isAmapInstalled()) {
			try {

				// Only the start is converted, and the destination goes into the URI unchanged.
				LatLng gpsStart = new LatLng(ola, olg);
				CoordinateConverter converter = new CoordinateConverter(this);
				converter.from(CoordType.GPS);
				converter.coord(gpsStart);// 传入转换前的坐标点
				LatLng start = converter.convert();// 执行转换
				// 调起高德地图导航
				if (start != null && start != null) {
					String uri = buildAmapRouteUri("ExampleCarGuard",
							String.valueOf(start.latitude),
							String.valueOf(start.longitude), osn,
							String.valueOf(dla), String.valueOf(dlg), dsn);
					Intent intent = new Intent("android.intent.action.VIEW");
					// Setting the package limits the VIEW intent to that app. If it cannot start,
					// the catch keeps this screen running.
					intent.setPackage("com.autonavi.minimap");
					intent.setData(Uri.parse(uri));
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (isBaiduInstalled()) {
			//调起百度地图进行导航，坐标换算为百度坐标系
				LatLng gpsStart = new LatLng(ola, olg);
				CoordinateConverter converter = new CoordinateConverter(this);
				converter.from(CoordType.GPS);
				converter.coord(gpsStart);// 传入转换前的坐标点
				LatLng start = converter.convert();// 执行转换

				// The start point is first converted from GPS to map coordinates and the
				// destination is used as given. Both then go through the same transform, which
				// adds 0.0065 to the x value and 0.006 to the y value. Here x is the longitude and
				// y the latitude.
				double x = start.longitude, y = start.latitude;
				double z = Math.sqrt(x * x + y * y) + 0.00002
						* Math.sin(y * 52.35987755982988);
				double theta = Math.atan2(y, x)
						+ 0.000003 * Math.cos(52.35987755982988 * x);
				double  baiduStartLongitude = z * Math.cos(theta) + 0.0065;
				double  baiduStartLatitude = z * Math.sin(theta) + 0.006;

				double destX = dlg, destY = dla;
			double  destZ = Math.sqrt(destX * destX + destY * destY) + 0.00002
					* Math.sin(destY * 52.35987755982988);
			double  destTheta = Math.atan2(destY, destX)
					+ 0.000003 * Math.cos(52.35987755982988 * destX);
			double  baiduDestLongitude = destZ * Math.cos(destTheta) + 0.0065;
			double  baiduDestLatitude = destZ * Math.sin(destTheta) + 0.006;
				
			// Arguments go latitude first, matching openBaiduRoute, and region fills the region
			// parameter of the page address.
			openBaiduRoute(baiduStartLatitude, baiduStartLongitude, "起点", baiduDestLatitude, baiduDestLongitude, "终点", region);
			
			
		    } else {
			// In-app fallback: the converted start is measured against the destination to choose
			// between the mode menu and the route screen.
			LatLng gpsStart = new LatLng(ola, olg);
			CoordinateConverter converter = new CoordinateConverter(this);
			converter.from(CoordType.GPS);
			converter.coord(gpsStart);// 传入转换前的坐标点
			LatLng start = converter.convert();// 执行转换

			
			float distance = 0.0f;
			distance = AMapUtils.calculateLineDistance(start,
	                new LatLng(dla, dlg));
		    
			// Strictly between 100 and 5000 m, the drive or walk menu opens. For example, 3000 m
			// opens it, while 100 m or 8000 m goes to SingleRouteCalculateActivity.
			if (distance > 100 && distance < 5000) {
				
				showNavModeMenu();
				
			}else{
		// This intent carries the activity's own car and destination fields as strings, not the
		// method's parameters. In station mode it sends the station string extras.
		Intent mapIntent = new Intent(this, SingleRouteCalculateActivity.class);
		// 标注起点地理位置
		if (localState != null && localState.equals("station")) {
			mapIntent.putExtra("longitude", "" + stationLongitude);
			mapIntent.putExtra("latitude", "" + stationLatitude);
		} else {
			mapIntent.putExtra("longitude", "" + longitude);
			mapIntent.putExtra("latitude", "" + latitude);
		}
		// 标注终点地理位置
		mapIntent.putExtra("lo", "" + destLongitude);
		mapIntent.putExtra("la", "" + destLatitude);
		startActivity(mapIntent);
			}
		}
	}

    private void openBaiduRoute(double ola, // 起点的维度
			double olg, // 起点的经度
			String osn, // 起点地址
			double dla, // 终点维度
			double dlg, // 终点经度
			String dsn,String regionName) {

		// No package is set, so any app that handles the web address can open it.
		String baiduUri = buildBaiduRouteUri(String.valueOf(ola),
			String.valueOf(olg), osn,
			String.valueOf(dla), String.valueOf(dlg), dsn,regionName,"ExampleCarGuardWeb");
		Uri uri=Uri.parse(baiduUri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	// 地图上所需要的控件
	private MapView mapView;

	final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	
	// 回放模式
	private Handler playbackHandler = new Handler();
	private Runnable playbackRunnable;
	/**
	 * Points for the seek bar; progress p shows element p minus 1.
	 */
	private ArrayList<LatLng> playbackPoints = new ArrayList<LatLng>();
	private ArrayList<LatLng> trackPoints = new ArrayList<LatLng>();
	private ArrayList<String> trackTimes = new ArrayList<String>();
	boolean poiSearchDone;
	boolean infoWindowShown = false;
	private boolean firstLocation = true;				
	int playbackIndex = 0;
	AppUtils cacheHelper = null;
	int stateIndex = 0;
	boolean needUpdate = true;
	boolean needRedraw = true;
	boolean needMove = true;
	boolean autoLocate = true;
	final List<LatLng> routeLatLngs = new ArrayList<LatLng>();
	ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
	int pointIndex = 0;
	int pointCount = 0;
	private float bearing = 0.0F;

	/**
	 * Destroys the previous car marker so only one shows, then adds a visible car icon centred on
	 * point index minus 1. It also writes displayTime into both time views. index must lie between
	 * 1 and the size of playbackPoints.
	 */
	private void showPlaybackPoint(int index) {
		// 清空车
		if (carMarker != null)
			carMarker.destroy();
		Log.i(logTag, "回放4");
		LatLng playbackPoint = playbackPoints.get(index - 1);

		mapTimeView.setText(displayTime);
		mapTimeSubView.setText(displayTime);

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(playbackPoint).visible(true)
				// 设置marker是否可见
				.draggable(false)
				// 设置 Marker 是否可拖动
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.car))
				.anchor(0.5f, 0.5f);// 以图标中心为锚点
		// Storing the new marker in carMarker is what lets the next call destroy it.
		carMarker = map.addMarker(markerOptions);
	}
}
