/*
 * Shows a device's recorded route on an AMap map and lets the user step through its points with a
 * seek bar. A POST carries member, device, session and time-range parameters. The response JSON,
 * held in jsonData, is parsed either for one segment (loadTrackPoint) or for every node
 * (loadAllTrack). Both fill parallel per-point lists and then call drawTrack. drawTrack converts
 * each latitude/longitude pair from GPS to map coordinates, draws the line and the start, end and
 * car markers, copies the point states into the lists showPoint reads, and sets the seek bar
 * maximum to the point count. The previous-day and next-day buttons request one whole calendar day
 * again.
 */
package evvanix.test.com.gps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.CoordinateConverter.CoordType;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import org.json.JSONArray;
import org.json.JSONObject;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.model.TrackNode;
import evvanix.test.com.gps.pickerview.PickerType;
import evvanix.test.com.gps.pickerview.TimePickerView;
import evvanix.test.com.gps.utils.DataHelper;
import evvanix.test.com.gps.utils.MyViewPager;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The activity serves as its own click, seek-bar, info-window-adapter, info-window-click and
 * marker-click listener. Its map callbacks are registered in initMap and the seek-bar callback in
 * initViews, so all of them read the same shared per-point state fields.
 */
public class HistoricalActivity extends BaseActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, AMap.InfoWindowAdapter,
		AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
	/**
	 * Taken from mapView once in initMap. It is null until then, and onMarkerClick returns early
	 * while it is null.
	 */
	private AMap map;
	/**
	 * Set up in initViews to convert from GPS coordinates. drawTrack uses it to turn each raw
	 * point into the position that is drawn and stored in latLngs.
	 */
	CoordinateConverter converter;
	private View trajectoryView;
	private MapView mapView;
	/**
	 * Converted track points in drawing order. Seek-bar progress N maps to index N-1, so the seek
	 * bar maximum is set to this list's size.
	 */
	ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
	CoordinateConverter gpsConverter;
	/**
	 * Set by onMarkerClick and cleared by onInfoWindowClick. showPoint reads it to decide whether
	 * the car marker it re-creates should open its info window again.
	 */
	boolean infoWindowShown = false;
	SeekBar seekBar;
	TextView timeText, determineText, titleText, arrowTopText, dayBeforeButton,
			dayAfterButton;
	Timer timer;
	private LinearLayout popWindowLayout;
	private ImageView titleImage;
	Handler handler = new Handler();
	private Marker selectedMarker;
	DataHelper dataHelper;
	SimpleDateFormat dateFormat;
	int bitmapWidth;
	/**
	 * Index of the pager page whose views bindPage binds. It starts from the "position" intent
	 * extra, with 0 as the default.
	 */
	int currentPage;
	private TrackPagerAdapter pagerAdapter;
	TextView fortifyStateText;
	TextView electricStateText;
	TextView carMotionText;
	TextView powerText; // 电源状态
	ImageView fortifyImage;
	ImageView electricImage;
	ImageView carMotionImage;
	PopupWindow popupWindow;
	MyViewPager viewPager;
	LinearLayout controlsLayout;
	LinearLayout loadingTipLayout;
	LinearLayout statesLayout;
	ImageView powerImage;
	/**
	 * The loaders parse this track response. They expect a top-level "map" array of segments, and
	 * loadAllTrack also expects an "allNode" array of points.
	 */
	String jsonData; // 请求每段轨迹的坐标点
	String trackText;
	/**
	 * Current day in yyyy-MM-dd form. The day buttons parse it, shift it by one day and use it to
	 * build the 00:00:00 to 23:59:00 request range.
	 */
	String selectedDate; // 日期
	private String initialDate;
	String formattedDate;
	private TimePickerView datePicker;

	private TextView mapTimeText;
	TextView pageTimeText;
	String title;
	String startTime, endTime;
	List<String> times = new ArrayList<String>();
	List<String> fortifyStates = new ArrayList<String>();
	List<String> electricStates = new ArrayList<String>();
	List<String> sportStates = new ArrayList<String>();
	List<String> exElectricStates = new ArrayList<String>();
	/**
	 * Coordinates stored flat, in pairs: latitude at even indexes and longitude at the odd index
	 * after it. Two points therefore occupy four entries.
	 */
	List<Double> coordinates = new ArrayList<Double>();

	/**
	 * The lists from here to speedList are indexed by seek-bar progress minus one. drawTrack
	 * rebuilds all of them except speedList, which the loaders fill directly.
	 */
	private ArrayList<String> timeList = new ArrayList<String>(); // 从接口取出来的时间
	private ArrayList<String> fortifyList = new ArrayList<String>(); // 点的设防状态
	private ArrayList<String> doorList = new ArrayList<String>(); // 点的电门状态
	private ArrayList<String> motionList = new ArrayList<String>(); // 点的静动状态
	private ArrayList<String> powerList = new ArrayList<String>(); // 点的电源状态
	private ArrayList<String> speedList = new ArrayList<String>(); // 点的速度

	/**
	 * The first* values come from the first point of the loaded list and feed bindPage. The
	 * current* values describe the point on show and feed fillInfoWindow. loadTrackPoint sets the
	 * first* values and nodeState only, so current* there stays empty until showPoint runs.
	 */
	String firstTime, firstFortifyState, firstElectricState, firstSportState,
			firstExElectricState, currentTime, currentFortifyState,
			currentElectricState, currentMotionState, currentPowerState,
			nodeState;

	String firstSpeed;
	String currentSpeed; // 速度

	/**
	 * Only cleared by the loaders here.
	 */
	private List<Object> placeholders = new ArrayList<Object>();
	/**
	 * Created in onCreate before any request is sent, because both loaders call clear() on it.
	 * initPager inflates one page per entry.
	 */
	private List<TrackNode> trajectoryNodes = null;
	int offset = 0;
	private int unusedIndex = 0;
	List<View> pageViews = new ArrayList<View>();
	Runnable autoPlayRunnable;
	boolean canPage = true;
	boolean pageExpanded = true;
	private UiSettings uiSettings;
	LatLng startLatLng;
	LatLng pointLatLng;
	LatLng currentLatLng;

	/**
	 * True after loadAllTrack and false after loadTrackPoint. drawTrack uses it to choose the line
	 * colour and whether to add the ignition markers.
	 */
	boolean showAllTrack = false; // 判断是不是显示的全部轨迹
	private ProgressDialog progressDialog = null;
	ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
	/**
	 * These helpers each receive this activity. drawTrack starts trackLoader on a new thread after
	 * every redraw.
	 */
	final Handler progressHandler = new ProgressHandler(HistoricalActivity.this);
	Runnable trackLoader = new TrackLoaderRunnable(HistoricalActivity.this);
	Handler loadingHandler = new LoadingHandler(HistoricalActivity.this);

	/**
	 * Moves the car marker to the point at seek-bar position progress, which is 1-based. It
	 * refreshes the pager's state icons and time labels from the per-point lists. Progress 1 shows
	 * index 0. Progress equal to the seek bar maximum shows the last point, so every list must
	 * hold at least that many entries.
	 */
	private void showPoint(int progress) {

		// The old car marker is destroyed first so that only one car marker stays on the map.
		if (null != selectedMarker) {
			selectedMarker.destroy();
		}

		LatLng atPoint = latLngs.get(progress - 1);
		System.out.println("数组的1 " + timeList.size());

		System.out.println("数组的3 " + progress);
		currentTime = timeList.get(progress - 1);

		currentFortifyState = fortifyList.get(progress - 1);

		System.out.println("electricState11" + currentFortifyState);
		// Fortification codes 1, 2 and 0 each get an icon and label, and the code is also saved
		// under the "shefang" preference. Any other value leaves the previous icon, text and
		// preference unchanged.
		if (currentFortifyState.equals("1")) {
			fortifyImage.setImageResource(R.mipmap.fortified2x);
			fortifyStateText.setText("已设防");
			PreferenceStore.getInstance().put("shefang", "1");
		} else if (currentFortifyState.equals("2")) {
			fortifyImage.setImageResource(R.mipmap.fortified2x);
			fortifyStateText.setText("静音设防");
			PreferenceStore.getInstance().put("shefang", "2");
		} else if (currentFortifyState.equals("0")) {
			fortifyImage.setImageResource(R.mipmap.not_fortified);
			fortifyStateText.setText("未设防");
			PreferenceStore.getInstance().put("shefang", "0");
		}

		currentElectricState = doorList.get(progress - 1);

		// Anything other than "1" is shown as ignition off. The motion block below treats anything
		// other than "1" as stationary in the same way.
		if (currentElectricState.equals("1")) {

			electricImage.setImageResource(R.mipmap.electric_open2x);
			electricStateText.setText("电门开启");
		} else {
			electricImage.setImageResource(R.mipmap.electric_imagoff2x);
			electricStateText.setText("电门关闭");
		}
		currentMotionState = motionList.get(progress - 1);
		if (currentMotionState.equals("1")) {
			carMotionImage.setImageResource(R.mipmap.car_motion2x);
			carMotionText.setText("运动");
		} else {
			carMotionImage.setImageResource(R.mipmap.car_static2x);
			carMotionText.setText("静止");
		}
		currentPowerState = powerList.get(progress - 1);
		// Only the codes "1" and "0" change the power display. Other values keep whatever the
		// previous point showed.
		if (currentPowerState.equals("1")) // 已恢复供电
		{
			powerText.setText("已恢复供电");
			powerImage.setImageResource(R.mipmap.power_supply2x);
		} else if (currentPowerState.equals("0")) // 已断电
		{
			powerText.setText("已断电");
			powerImage.setImageResource(R.mipmap.power_failure2x);
		}
		// Only stored here. fillInfoWindow later reads it to format the speed line.
		currentSpeed = speedList.get(progress - 1);

		mapTimeText.setText(currentTime);
		pageTimeText.setText(currentTime);
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(atPoint).visible(true).title("11").snippet("22")
				.draggable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lookcar))
				.anchor(0.5f, 0.5f);
		// Re-opening the info window keeps it visible during scrubbing. Each call replaces the
		// marker, and the new marker would otherwise appear without its window.
		selectedMarker = map.addMarker(markerOption);
		if (infoWindowShown) {
			selectedMarker.showInfoWindow();
		}

	}

	/**
	 * Looks up the title, date and day buttons, the seek bar and the time labels, and attaches
	 * this activity as their listener. initMap at the end depends on mapView, which onCreate must
	 * already have assigned and passed through onCreate.
	 */
	private void initViews() {
		arrowTopText = (TextView) findViewById(R.id.text_arrow_top);
		arrowTopText.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.time);
		timeText.setOnClickListener(this);
		titleImage = (ImageView) findViewById(R.id.title_imageView);
		titleImage.setOnClickListener(this);
		popWindowLayout = (LinearLayout) findViewById(R.id.popwindows);
		popupWindow = new PopupWindow(popWindowLayout);

		// 上方标题
		titleText = (TextView) findViewById(R.id.tex_title);
		title = getIntent().getStringExtra("title");
		titleText.setText(title);
		// 底部进度条
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// 底部时间
		mapTimeText = (TextView) findViewById(R.id.map_time);
		dayBeforeButton = (TextView) findViewById(R.id.Thedaybefore);
		dayBeforeButton.setOnClickListener(this);
		dayAfterButton = (TextView) findViewById(R.id.Afteroneday);
		dayAfterButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		determineText = (TextView) findViewById(R.id.map_determine);

		converter = new CoordinateConverter(this);
		converter.from(CoordType.GPS);

		initMap();
	}

	/**
	 * Rebuilds the whole map overlay from the parallel lists filled by a loader. map.clear removes
	 * the previous line and markers, so repeated loads do not stack up.
	 */
	private void drawTrack() {
		map.clear();
		map.setOnMarkerClickListener(this);
		System.out.println("数组的2 " + times.size());

		Double[] coordinateArray = new Double[coordinates.size()];
		// 从列表里得到数组数据

		coordinates.toArray(coordinateArray);
		String time[] = new String[times.size()];
		String fortifyText[] = new String[fortifyStates.size()];
		String electricText[] = new String[electricStates.size()];
		String statusText[] = new String[sportStates.size()];
		String powerText[] = new String[exElectricStates.size()];
		times.toArray(time);
		fortifyStates.toArray(fortifyText);
		electricStates.toArray(electricText);
		sportStates.toArray(statusText);
		exElectricStates.toArray(powerText);
		System.out.println("路线1  " + coordinates.size());
		System.out.println("路线2   " + Arrays.toString(coordinateArray).length());
		MarkerOptions driverOptions = new MarkerOptions();
		List<LatLng> linePoints = new ArrayList<LatLng>();
		MarkerOptions endOption = new MarkerOptions();
		gpsConverter = new CoordinateConverter(this);
		gpsConverter.from(CoordType.GPS);
		latLngs.clear();
		markerOptions.clear();
		startLatLng = currentLatLng = null;
		// The loop moves two entries per pass: ++i inside the pass and i++ in the header. With
		// entries {30.1,120.2,30.3,120.4}, pass one reads pair (30.1,120.2) and pass two reads
		// pair (30.3,120.4), giving two points. startLatLng is always rebuilt from entries 0 and
		// 1, so it ends up as the converted first point.
		for (int i = 0; i < coordinateArray.length; i++) {
			LatLng atPoint = new LatLng(coordinateArray[0], coordinateArray[1]);
			gpsConverter.coord(atPoint);
			startLatLng = gpsConverter.convert();
			MarkerOptions markerOption = new MarkerOptions();
			pointLatLng = new LatLng(coordinateArray[i], coordinateArray[++i]);
			converter.coord(pointLatLng);
			currentLatLng = converter.convert();
			linePoints.add(currentLatLng);
			latLngs.add(currentLatLng);
			System.out.println("title      " + pointLatLng);
			System.out.println("菜鸡    " + i);
			if (showAllTrack) {
				markerOption.position(currentLatLng).visible(false)
						.draggable(false)
						.icon(BitmapDescriptorFactory
								.fromResource(R.mipmap.lanse))
						.anchor(0.5f, 0.5f);
			} else {
				markerOption.position(currentLatLng).visible(false)
						.draggable(false)
						.icon(BitmapDescriptorFactory
								.fromResource(R.mipmap.lanse))
						.anchor(0.5f, 0.5f);
			}
			// The per-point markers are added hidden. They only increase the size of the batch
			// passed to addMarkers.
			markerOptions.add(markerOption);
		}
		// In the all-track view, a visible lock marker is added at every point whose electricState
		// is not "1". This relies on electricStates having one entry per converted point.
		if (showAllTrack) {
			for (int i = 0; i < latLngs.size(); i++) {
				if (!electricStates.get(i).equals("1")) {
					LatLng atLng = latLngs.get(i);
					System.out.println("trackingpoints" + i + " atLng " + atLng);
					MarkerOptions markerOption = new MarkerOptions();
					markerOption
							.position(atLng)
							.visible(true)
							.draggable(false)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.electric_doorlock))
							.anchor(0.5f, 0.5f);
					markerOptions.add(markerOption);
				}
			}
		}
		// currentLatLng holds the last converted point after the loop, so the end marker sits on
		// the final position.
		endOption.position(currentLatLng).visible(true).draggable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong))
				.anchor(0.5f, 0.5f);
		markerOptions.add(endOption);
		// The true flag asks AMap to move the camera so the added markers are centred. The start
		// marker and car marker are added separately afterwards.
		map.addMarkers(markerOptions, true);
		map.addMarker(new MarkerOptions().position(startLatLng).icon(
				BitmapDescriptorFactory.fromResource(R.mipmap.qidian)));

		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(startLatLng).visible(true).title("11")
				.snippet("22").draggable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lookcar));
		// The car marker starts on the first point. Its title and snippet are set so that
		// fillInfoWindow has text to span.
		selectedMarker = map.addMarker(markerOption);

		// Copies the per-point values into the lists showPoint reads. Separate lists mean a later
		// loader clearing times and the other source lists does not empty what the seek bar is
		// showing.
		timeList.clear(); // 点的时间
		for (int i = 0; i < time.length; i++) {
			timeList.add(new String(time[i]));
		}

		fortifyList.clear(); // 点的设防状态
		for (int i = 0; i < fortifyText.length; i++) {
			fortifyList.add(new String(fortifyText[i]));
		}

		doorList.clear(); // 点的电门状态
		for (int i = 0; i < electricText.length; i++) {
			doorList.add(new String(electricText[i]));
		}

		motionList.clear(); // 点的静动状态
		for (int i = 0; i < statusText.length; i++) {
			motionList.add(new String(statusText[i]));
		}

		powerList.clear(); // 点的电源状态
		for (int i = 0; i < powerText.length; i++) {
			powerList.add(new String(powerText[i]));
		}

		// /路线颜色
		if (showAllTrack) {
			map.addPolyline((new PolylineOptions()).addAll(linePoints).width(6)
					.color(getResources().getColor(R.color.pickerview_timebtn_nor)));
		} else {

			// A single segment whose nodeState is "0" is drawn in red. A missing or different
			// state, and the all-track view, use the picker button colour.
			if (null != nodeState && nodeState.equals("0")) {
				map.addPolyline((new PolylineOptions()).addAll(linePoints)
						.width(6)
						.color(getResources().getColor(R.color.red)));
			} else {
				map.addPolyline((new PolylineOptions()).addAll(linePoints)
						.width(6)
						.color(getResources().getColor(R.color.pickerview_timebtn_nor)));
			}

		}
		System.out.println("路线3  " + linePoints.size());
		// 自动播放轨迹
		autoPlayRunnable = new AutoPlayRunnable(HistoricalActivity.this);
		// One seek-bar step per point. Progress 0 matches no point, and onProgressChanged skips
		// it.
		seekBar.setMax(latLngs.size());
		linePoints.clear();

		// The loader runnable is started on a fresh thread after every redraw.
		new Thread(trackLoader).start();
	}

	/**
	 * Compute the offset.
	 */
	final void computeOffset() {
		// Finds the left margin that centres the delete icon within one third of the screen width.
		// For example, a 1080 px screen and a 48 px icon give (360 - 48) / 2 = 156 px.
		bitmapWidth = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.ic_delete).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenW = dm.widthPixels;
		System.out.println("bmpw:" + bitmapWidth + "screenW:" + screenW);
		offset = (screenW / 3 - bitmapWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		System.out.println("offset:" + offset);
	}

	/**
	 * Creates the dialog on first use and reuses it afterwards. The later setCancelable(false)
	 * replaces the earlier true, so neither the back key nor a touch outside can dismiss it; only
	 * hideProgress closes it.
	 */
	private void showProgress() {
		if (null == progressDialog) {

			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("请稍后");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 新建请求的参数
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @return
	 */
	public RequestParams buildRequestParams(String startTime, String endTime) {
		// memberId, imei and sessionId come from static MyApplication fields. Only the date range
		// changes between requests.
		RequestParams params = new RequestParams();

		params.put("memberId", MyApplication.memberId);
		params.put("imei", MyApplication.imei);
		params.put("startDate", startTime);
		params.put("endDate", endTime);
		params.put("sessionId", MyApplication.sessionId);
		Log.i("HistoricalActivity", "startTime  " + startTime + " endTime "
				+ endTime);

		return params;
	}

	/**
	 * Fills the info-window layout from the current* fields of the point last shown, not from the
	 * marker passed in. Unlike showPoint, power and fortification codes that match no named case
	 * fall to the last branch, "power cut" and "not fortified".
	 */
	public void fillInfoWindow(Marker marker, View view) {

		String title = marker.getTitle();
		SpannableString titleText = new SpannableString(title);
		titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
				titleText.length(), 0);

		String snippet = marker.getSnippet();

		SpannableString snippetText = new SpannableString(snippet);
		snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
				snippetText.length(), 0);

		TextView locationText = (TextView) view
				.findViewById(R.id.locationtime);

		locationText.setText(currentTime);

		TextView electricText = (TextView) view.findViewById(R.id.mileage);
		if (currentElectricState.equals("1")) {
			electricText.setText("电门状态：开启");
		} else {
			electricText.setText("电门状态：关闭");
		}

		TextView powerText = (TextView) view
				.findViewById(R.id.Power_supply_state);
		if (currentPowerState.equals("1")) // 已恢复供电
		{
			powerText.setText("供电状态：已恢复供电");
		} else
		// 已断电
		{
			powerText.setText("供电状态：已断电");
		}

		TextView nowText = (TextView) view.findViewById(R.id.now_state);
		if (currentMotionState.equals("1")) {

			nowText.setText("当前状态：运动中");
		} else {
			nowText.setText("当前状态：静止中");
		}

		TextView fortifyText = (TextView) view
				.findViewById(R.id.Fortification_state);
		if (currentFortifyState.equals("1")) {

			fortifyText.setText("设防状态：已设防");
		} else if (currentFortifyState.equals("2")) {

			fortifyText.setText("设防状态：静音设防");
		} else {
			fortifyText.setText("设防状态：未设防");
		}

		TextView speedText = (TextView) view.findViewById(R.id.now_speed);
		// The speed text is multiplied by 1.3 and rounded to a whole number. For example, "40"
		// gives 52 and shows "52 km/h". A non-numeric value throws NumberFormatException here.
		if (null != currentSpeed) {
			Float  speed = Float.parseFloat(currentSpeed) * 1.3f;
			DecimalFormat df = new DecimalFormat("0");//格式化小数 
			speedText.setText("当前车速：" + df.format(speed) + " km/h");
		}

	}

	/**
	 * Loads only the segment at index from the "map" array into the parallel lists and draws it as
	 * a single track. Any JSON or parse error, including an empty "List" when point 0 is read, is
	 * printed and swallowed, and no redraw happens.
	 */
	void loadTrackPoint(int index) {
		try {
			coordinates.clear();
			times.clear();
			fortifyStates.clear();
			electricStates.clear();
			sportStates.clear();
			exElectricStates.clear();
			trajectoryNodes.clear();
			placeholders.clear();
			speedList.clear();
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = jsonObject.getJSONArray("map");
			// One empty TrackNode is added per segment, so trajectoryNodes, and with it the page
			// count, matches the number of segments.
			for (int i = 0; i < jsonArray.length(); i++) {

				TrackNode trackNode = new TrackNode();
				trajectoryNodes.add(trackNode);
			}
			JSONObject node = jsonArray.getJSONObject(index);
			// Drives the line colour in drawTrack. "0" draws the segment in red.
			nodeState = node.getString("nodeState");

			JSONArray list = node.getJSONArray("List");
			firstTime = list.getJSONObject(0).getString("time");
			firstFortifyState = list.getJSONObject(0).getString("fortifiState");
			firstElectricState = list.getJSONObject(0).getString(
					"electricState");
			firstSportState = list.getJSONObject(0).getString("sportState");
			firstExElectricState = list.getJSONObject(0).getString(
					"exElectricState");
			for (int j = 0; j < list.length(); j++) {
				JSONObject point = list.getJSONObject(j);
				String exElectricState = point.getString("exElectricState");
				String time = point.getString("time");
				String sportState = point.getString("sportState");
				String longitude = point.getString("longitude");
				String fortifiState = point.getString("fortifiState");
				String latitude = point.getString("latitude");
				String electricState = point.getString("electricState");

				coordinates.add(Double.parseDouble(latitude)); // 添加纬度
				coordinates.add(Double.parseDouble(longitude)); // 添加经度
				System.out.println("执行mTextArrowTop");
				times.add(time); // 添加时间
				fortifyStates.add(fortifiState); // 添加设防状态
				electricStates.add(electricState); // 添加电门状态

				sportStates.add(sportState); // 添加静动状态
				exElectricStates.add(exElectricState); // 添加电源状态
				speedList.add(point.getString("speed"));

			}

			// Cleared before drawTrack so that drawTrack uses the single-segment colouring and
			// adds no ignition markers.
			showAllTrack = false;
			drawTrack();

			System.out.println("走了5");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by the day buttons. It sends the same request as requestTrackData but hands the
	 * response to HistoryCallback. Both use a 60-second timeout.
	 */
	void requestHistoryTrack(final String startTime, final String endTime) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(60 * 1000);
		httpClient.post(ApiUrls.HISTORY_TRACK_URL,
				buildRequestParams(startTime, endTime),
				new HistoryCallback(HistoricalActivity.this));
	}

	/**
	 * Used from onCreate with the intent's time range. The response goes to AllTrackCallback.
	 */
	void requestTrackData(final String startTime, final String endTime) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(60 * 1000);
		httpClient.post(ApiUrls.HISTORY_TRACK_URL, buildRequestParams(startTime, endTime),
				new AllTrackCallback(HistoricalActivity.this));
	}

	@Override
	public View getInfoContents(Marker marker) {
		// AMap uses the full custom view returned by getInfoWindow, so there is no separate
		// contents view.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated every time the window opens, so it always shows the latest
		// current* values.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.historica_info_window, null);
		fillInfoWindow(marker, infoWindow);
		return infoWindow;
	}

	void initMap() {

		// The map is fetched only once. Later calls just re-apply the UI settings and listeners.
		if (map == null) {
			map = mapView.getMap();
		}
		uiSettings = map.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);

		map.setOnMarkerClickListener(this);// 点击地图上自定义的图标
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
	}

	/**
	 * Binds the state widgets, time label and playback buttons of page currentPage. It requires
	 * initPager to have filled pageViews and a loader to have set the first* fields. It also
	 * collapses the pager to one sixth of the display height with paging turned off.
	 */
	void bindPage() {
		System.out.println("走了1");
		if (null != fortifyImage) {
			fortifyImage = null;
			electricStateText = null;
			electricImage = null;
			fortifyStateText = null;
			carMotionImage = null;
			carMotionText = null;
			powerText = null;
			powerImage = null;
			pageTimeText = null;
		}

		ImageView bottomImage;
		bottomImage = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.bottom_image);
		fortifyImage = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.location);
		electricStateText = (TextView) (pageViews.get(currentPage))
				.findViewById(R.id.mElectricStateTextView);
		electricImage = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.mElectricStateImage);
		fortifyStateText = (TextView) (pageViews.get(currentPage))
				.findViewById(R.id.mNotFortificationTextView);
		carMotionImage = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.mCarMotioImageView);
		carMotionText = (TextView) (pageViews.get(currentPage))
				.findViewById(R.id.mCarMotiontext);
		powerText = (TextView) (pageViews.get(currentPage))
				.findViewById(R.id.mElectricOffTextview);
		powerImage = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.mElectricOffImageView);
		pageTimeText = (TextView) (pageViews.get(currentPage))
				.findViewById(R.id.text_time);
		pageTimeText.setText(firstTime);
		statesLayout = (LinearLayout) (pageViews.get(currentPage))
				.findViewById(R.id.linear);
		controlsLayout = (LinearLayout) (pageViews.get(currentPage))
				.findViewById(R.id.linear1);

		loadingTipLayout = (LinearLayout) (pageViews.get(currentPage))
				.findViewById(R.id.linear2);

		ImageView topImage = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.top_image);
		ImageView imageStop = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.suspend); // 停止
		ImageView imageStart = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.start_trajectory); // 开始播放
		ImageView imageFast = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.fastforward); // 快进
		ImageView imageBack = (ImageView) (pageViews.get(currentPage))
				.findViewById(R.id.rewind); // 快退

		// 设防状态
		if (firstFortifyState.equals("1")) {
			fortifyImage.setImageResource(R.mipmap.fortified2x);
			fortifyStateText.setText("已设防");
			PreferenceStore.getInstance().put("shefang", "1");
		} else if (firstFortifyState.equals("2")) {
			fortifyImage.setImageResource(R.mipmap.fortified2x);
			fortifyStateText.setText("静音设防");
			PreferenceStore.getInstance().put("shefang", "2");
		} else if (firstFortifyState.equals("0")) {
			fortifyImage.setImageResource(R.mipmap.not_fortified);
			fortifyStateText.setText("未设防");
			PreferenceStore.getInstance().put("shefang", "0");
		}
		// 电门状态
		if (firstElectricState.equals("1")) {
			electricImage.setImageResource(R.mipmap.electric_open2x);
			electricStateText.setText("电门开启");
		} else {
			electricImage.setImageResource(R.mipmap.electric_imagoff2x);
			electricStateText.setText("电门关闭");
		}

		// 静动状态
		if (firstSportState.equals("1")) {

			carMotionImage.setImageResource(R.mipmap.car_motion2x);
			carMotionText.setText("运动");
		} else {

			carMotionImage.setImageResource(R.mipmap.car_static2x);
			carMotionText.setText("静止");
		}

		// Both images and the state rows are hidden first, then only the top image is shown again.
		// This leaves the pager in its collapsed state, which pageExpanded = false records.
		bottomImage.setVisibility(View.GONE); // 底部图片设为隐藏
		topImage.setVisibility(View.GONE);
		pageTimeText.setVisibility(View.GONE);
		statesLayout.setVisibility(View.GONE);

		topImage.setVisibility(View.VISIBLE);
		bottomImage.setVisibility(View.GONE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight(); // 获取手机的高度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager
				.getLayoutParams(); // 取控件当前的布局参数
		// For example, a 1920 px tall display gives a 320 px pager. The toggle listeners receive
		// the same height to resize it later.
		linearParams.height = height / 6;
		viewPager.setLayoutParams(linearParams);
		arrowTopText.setVisibility(View.GONE);
		pageExpanded = false;
		viewPager.setPagingEnabled(false);

		bottomImage.setOnClickListener(new BottomToggleListener(this,
				topImage, bottomImage, height));
		topImage.setOnClickListener(new TopToggleListener(this, height,
				topImage, bottomImage));

		// 电源状态
		if (firstExElectricState.equals("1")) // 已恢复供电
		{
			powerText.setText("已恢复供电");
			powerImage.setImageResource(R.mipmap.power_supply2x);
		} else if (firstExElectricState.equals("0")) // 已断电
		{
			powerText.setText("已断电");
			powerImage.setImageResource(R.mipmap.power_failure2x);
		}
		imageStart.setOnClickListener(new StartTrajectoryListener(this));
		imageStop.setOnClickListener(new SuspendListener(this));
		imageFast.setOnClickListener(new FastForwardListener(this));
		imageBack.setOnClickListener(new RewindListener(this));
	}

	/**
	 * Inflates one trajectory page per entry in trajectoryNodes. After loadAllTrack that is the
	 * number of segments plus one. It then attaches the adapter and opens page currentPage.
	 */
	void initPager() {

		for (int i = 0; i < trajectoryNodes.size(); i++) {

			trajectoryView = getLayoutInflater().inflate(R.layout.trajectory,
					null);
			pageViews.add(trajectoryView);
		}
		System.out.println("走了12");
		Log.e("viewpager", pageViews.size() + "");
		viewPager = (MyViewPager) findViewById(R.id.viewpage);
		pagerAdapter = new TrackPagerAdapter(HistoricalActivity.this);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);

		// 页卡切换事件
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

	}

	/**
	 * Loads every point from "allNode" for the all-track view and records each segment's nodeState
	 * in trajectoryNodes. On any failure it prints the error and closes the progress dialog.
	 */
	void loadAllTrack() {
		System.out.println("全部轨迹");
		try {
			coordinates.clear();
			times.clear();
			fortifyStates.clear();
			electricStates.clear();
			sportStates.clear();
			exElectricStates.clear();
			trajectoryNodes.clear();
			placeholders.clear();
			speedList.clear();
			JSONObject jsonObject = new JSONObject(jsonData);

			JSONArray jsonArray = jsonObject.getJSONArray("map");
			// 得到轨迹的状态
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject node = jsonArray.getJSONObject(i);
				TrackNode trackNode = new TrackNode();
				trackNode.setNodeState(node.getString("nodeState"));
				trajectoryNodes.add(trackNode);
			}

			JSONArray allList = jsonObject.getJSONArray("allNode");

			// The first* and current* values are taken from element 0 on every pass, so they
			// always describe the first point. If "allNode" is empty they keep their old values.
			for (int j = 0; j < allList.length(); j++) {
				JSONObject point = allList.getJSONObject(j);
				String exElectricState = point.getString("exElectricState");
				String time = point.getString("time");
				String sportState = point.getString("sportState");
				String longitude = point.getString("longitude");
				String fortifiState = point.getString("fortifiState");
				String latitude = point.getString("latitude");
				String electricState = point.getString("electricState");
				String speed = point.getString("speed");

				coordinates.add(Double.parseDouble(latitude)); // 添加纬度
				coordinates.add(Double.parseDouble(longitude)); // 添加经度
				System.out.println("执行mTextArrowTop");
				times.add(time); // 添加时间
				fortifyStates.add(fortifiState); // 添加设防状态
				electricStates.add(electricState); // 添加电门状态

				sportStates.add(sportState); // 添加静动状态
				exElectricStates.add(exElectricState); // 添加电源状态
				firstTime = allList.getJSONObject(0).getString("time");
				currentTime = firstTime;
				firstFortifyState = allList.getJSONObject(0).getString(
						"fortifiState");
				currentFortifyState = firstFortifyState;
				firstElectricState = allList.getJSONObject(0).getString(
						"electricState");
				currentElectricState = firstElectricState;

				firstSportState = allList.getJSONObject(0).getString(
						"sportState");
				currentMotionState = firstSportState;
				firstExElectricState = allList.getJSONObject(0).getString(
						"exElectricState");
				currentPowerState = firstExElectricState;
				firstSpeed = allList.getJSONObject(0).getString("speed");
				currentSpeed = firstSpeed;
				speedList.add(speed);

				System.out.println("历史轨迹速度 " + firstSpeed);
			}
			// The extra node appended after the segments gives the pager one more page than there
			// are segments.
			TrackNode trackNode = new TrackNode();
			trajectoryNodes.add(trackNode);

			System.out.println("走了5: " + trajectoryNodes.size());
			// Set before drawTrack so that drawTrack uses the all-track colour and adds the
			// ignition markers.
			showAllTrack = true;
			drawTrack();
		} catch (Exception e) {
			e.printStackTrace();
			hideProgress();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Any earlier hide timer is cancelled and a new one is started, so the loading tip is
		// hidden ten seconds after the last press. Playback stops and the seek bar returns to 0
		// before the request for the previous day.
		case R.id.Thedaybefore:
			if (null != timer) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new HideTipTask(HistoricalActivity.this), 10000L);

			if (null != controlsLayout || null != loadingTipLayout) {
				controlsLayout.setVisibility(View.GONE);
				loadingTipLayout.setVisibility(View.VISIBLE);
			}
			popupWindow.dismiss();
			handler.removeCallbacks(autoPlayRunnable);
			seekBar.setProgress(0);
			SimpleDateFormat dateforamt = new SimpleDateFormat("yyyy-MM-dd");
			Date currentDate;
			try {
				currentDate = dateforamt.parse(selectedDate);
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(currentDate);

				// Calendar moves the day back across month and year ends. The first day of a month
				// becomes the last day of the month before.
				calendar.add(calendar.DATE, -1);// 把日期往后增加一天.整数往后推,负数往前移动
				currentDate = calendar.getTime();
				formattedDate = dateforamt.format(currentDate);
				selectedDate = formattedDate;
				timeText.setText(selectedDate);

				requestHistoryTrack(selectedDate + " 00:00:00", selectedDate
						+ " 23:59:00");

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.time:
			datePicker.show();

			break;
		// Resets the view like the previous-day button. It then moves forward one day only if the
		// selected day is before today.
		case R.id.Afteroneday:
			if (null != timer) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new HideTipTask(HistoricalActivity.this), 10000L);
			if (null != controlsLayout || null != loadingTipLayout) {
				controlsLayout.setVisibility(View.GONE);
				loadingTipLayout.setVisibility(View.VISIBLE);
			}
			popupWindow.dismiss();
			handler.removeCallbacks(autoPlayRunnable);
			seekBar.setProgress(0);
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			// /获取今天的时间
			// 设置日期格式
			SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
			// new Date()为获取当前系统时间
			String todayString = todayFormat
					.format(new Date(System.currentTimeMillis()));
			try {
				Date date = dayFormat.parse(selectedDate);
				Date today = dayFormat.parse(todayString);
				long dayDiff = (date.getTime() - today.getTime())
						/ (1000 * 60 * 60 * 24);

				System.out.println("时间相差：" + "今天:" + todayString + " 测试："
						+ selectedDate + " 相差：" + dayDiff);

				// The millisecond difference is divided into whole days. A selected day of
				// yesterday gives -1 and is allowed. Today, or any later day, gives 0 or more and
				// shows the "cannot go past today" toast.
				if ((date.getTime() - today.getTime())
						/ (1000 * 60 * 60 * 24) >= 0) {
					ToastUtil.show(HistoricalActivity.this, "不能超出今天时间");
				} else {
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(date);

					calendar.add(calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
					date = calendar.getTime(); // 这个时间就是日期往后推一天的结果
					formattedDate = dayFormat.format(date);
					selectedDate = formattedDate;
					timeText.setText(selectedDate);
					requestHistoryTrack(selectedDate + " 00:00:00",
							selectedDate + " 23:59:00");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.title_imageView:

			// Leaving by this button returns RESULT_CANCELED with empty startTime and endTime
			// extras, the same result as the back key.
			Intent i = new Intent();
			i.putExtra("startTime", "");
			i.putExtra("endTime", "");
			setResult(RESULT_CANCELED, i);
			finish();
			break;
		case R.id.text_arrow_top:
			// 轨迹界面
			viewPager.setVisibility(View.VISIBLE);
			arrowTopText.setVisibility(View.GONE);
			System.out.println("点击了");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mapView must receive onCreate before initViews calls initMap, which fetches the map from
		// it.
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_hstorical_track);
		// Created here because the loaders clear it before adding entries.
		trajectoryNodes = new ArrayList<TrackNode>();
		mapView = (MapView) findViewById(R.id.my_navi_route_map);
		mapView.onCreate(savedInstanceState);
		initViews();
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		selectedDate = formatter.format(new Date());
		initialDate = selectedDate;
		timeText.setText(selectedDate);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		selectedDate = formatter1.format(new Date());
		initialDate = selectedDate;
		timeText.setText(selectedDate);

		datePicker = new TimePickerView(HistoricalActivity.this,
				PickerType.YEAR_MONTH_DAY);
		datePicker.setOnTimeSelectListener(new DatePickCallback(HistoricalActivity.this));

		// Which segment page to open. It defaults to 0 when the caller passes none.
		currentPage = getIntent().getIntExtra("position", 0);
		// The dialog stays up until hideProgress is called. Within this class that happens only
		// when loadAllTrack fails.
		showProgress();
		requestTrackData(startTime, endTime);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending auto-play posts are removed so that none run after the map is destroyed. The
		// four MyApplication flags are then set for other screens.
		mapView.onDestroy();
		handler.removeCallbacks(autoPlayRunnable);
		MyApplication.refreshFlag = true;
		MyApplication.updateFlag = true;
		MyApplication.reloadFlag = true;
		MyApplication.resumeFlag = true;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		if (marker.isInfoWindowShown()) {
			// Clearing the flag stops showPoint from re-opening the window on the next seek-bar
			// move.
			infoWindowShown = false;
			marker.hideInfoWindow();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent i = new Intent();
			i.putExtra("startTime", "");
			i.putExtra("endTime", "");
			setResult(RESULT_CANCELED, i);
			finish();
			break;
		default:
			break;

		}
		// For the back key, the cancelled result and finish() happen before the event is also
		// passed to the default handler.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (null == map) {
			return false;
		}
		// Only the car marker opens an info window and sets the flag. The method returns false, so
		// the event is not consumed and AMap's default handling also runs.
		if (marker.equals(selectedMarker)) {
			infoWindowShown = true;
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView lifecycle calls are forwarded so that the map pauses, resumes and saves
		// state together with the activity.
		mapView.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0, set by the day buttons, has no matching point and is skipped. Every call,
		// including progress 0, then blocks the calling thread for 100 ms.
		if (progress != 0) {
			showPoint(progress);
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
