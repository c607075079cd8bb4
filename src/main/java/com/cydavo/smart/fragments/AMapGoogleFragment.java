/*
 * Displays one day's stored GPS step records for the current account on a Google map. It draws
 * every record as a grey polyline and puts numbered markers only on records that pass a time-gap
 * and distance filter. The map arrives asynchronously, and onMapReady wires the listeners, loads
 * the records and hands the map to the MapController. After that, setDate reloads the data. The
 * points, markers and steps lists share indexes, so selectedIndex picks the same entry in all
 * three for prev/next navigation, the header text and address edits. For past dates a bottom sheet
 * switches between a third of the screen and full height, and the camera is refitted to the
 * markers after each switch.
 */
package com.cydavo.smart.fragments;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.cydavo.sensor.OrientationSensor;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.DailyStepsActivity;
import com.cydavo.smart.activities.TouchCallback;
import com.cydavo.smart.activities.adapter.PoiItemAdapter;
import com.cydavo.smart.db.StepGpsDataDao;
import com.cydavo.smart.entities.StepGPSEntity;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.AppUtils;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button, checkbox, map-click, marker-click and info-window callbacks, and is also
 * the info-window adapter. The sensor, snapshot, touch and POI callbacks are separate objects
 * constructed with this fragment.
 */
public class AMapGoogleFragment
        extends BaseProgressFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.InfoWindowAdapter, OnMapReadyCallback
{
    private static final String TAG = AMapGoogleFragment.class.getSimpleName();
    SupportMapFragment mapFragment;
    GoogleMap map;
    private MapController mapController;
    private CheckBox mapTypeCheck;
    private CheckBox locationCheck;
    private ImageView backButton;
    private TextView titleView;
    private TextView dateView;
    private TextView countView;
    private ImageView snapshotButton;
    private ImageView prevButton;
    private ImageView nextButton;
    RelativeLayout sheetContainer;
    private LinearLayout bottomSheet;
    private android.widget.FrameLayout.LayoutParams sheetParams;
    private OrientationSensor locator;
    private LayoutInflater inflater;
    private TextView markerTitleView;

    /**
     * Starts as the saved preference location and is replaced by the newest record on each load
     * that has data. Unchecking my-location animates back to it.
     */
    LatLng center;
    /**
     * Only the first load that finds records animates the camera to the newest one; later date
     * changes rely on the bounds fit instead.
     */
    private boolean firstFix = true;
    /**
     * lastTimeMillis, lastLat and lastLng are the filter state used by isTimeToRecord and
     * hasMoved; resetState zeroes them before each load.
     */
    private long lastTimeMillis = 0l;
    private double lastLat = 0f;
    private double lastLng = 0f;
    /**
     * Shared index into points, markers and steps for the entry shown in the header. addMarkers
     * sets it to the last entry.
     */
    private int selectedIndex;
    int pendingCount;
    /**
     * Y of the last ACTION_DOWN seen by AMapTouchListener.
     */
    int touchDownY;
    /**
     * Mirrors the last setSheetHeight call: true while the sheet container is hidden.
     */
    boolean sheetCollapsed = true;
    private String date = "";
    private boolean isToday;
    private StepGpsDataDao dao;
    /**
     * Set in onMapReady; setDate and showSheet do nothing with the map until then.
     */
    private boolean mapReady = false;
    private Handler handler = new Handler();

    /**
     * points and markers hold one entry per filtered step, in the same order as steps. path holds
     * every record of the day and is only used for the polyline.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    private List<Marker> markers = new ArrayList<Marker>();
    private List<StepGPSEntity> steps = new ArrayList<StepGPSEntity>();
    private List<LatLng> path = new ArrayList<LatLng>();
    private TouchCallback touchCallback = new AMapTouchListener(this);
    int screenWidth, screenHeight;

    /**
     * Icons for the first nine markers; getMarkerIcon uses a default icon from index 9 onward.
     */
    private int[] markerIcons = {R.drawable.location_point_01,
            R.drawable.location_point_02, R.drawable.location_point_03,
            R.drawable.location_point_04, R.drawable.location_point_05,
            R.drawable.location_point_06, R.drawable.location_point_07,
            R.drawable.location_point_08, R.drawable.location_point_09};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dao = new StepGpsDataDao();

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size is read once here; sheet heights are either screenHeight or screenHeight /
        // 3.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_daily_steps_map, container, false);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            view.setPadding(0, 0, 0, 0);
        mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later to onMapReady, so map stays null until then.
        mapFragment.getMapAsync(this);
        bindViews(view);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        center = getSavedLocation();
        // Zoom 0 shows the whole world centred on the saved location while the day's data loads.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 0f));
        // The map is stored before bindListeners, setupMapUi and loadSteps because all of them use
        // it. setMapController must have been called before this callback, since mapController is
        // used without a null check.
        this.map = map;
        mapReady = true;

        bindListeners();
        setupMapUi();
        loadSteps();
        mapController.onMapReady(map);
        setupOrientation();
    }

    private void setupOrientation()
    {
        locator = new OrientationSensor(getContext());
        locator.setListener(new MapBearingListener(this));
    }

    public LatLng getSavedLocation()
    {
        // Reads a "lat,lng" string and splits it at the comma; a string without a comma or with a
        // non-numeric part throws here.
        String location = PrefsUtils.getString(getContext(), "location", "location_id", "22.6049753601,114.0595351950");
        String[] lls = location.split(",");
        double lat = Double.parseDouble(lls[0]);
        double lng = Double.parseDouble(lls[1]);
        return new LatLng(lat, lng);
    }

    public void bindCountView(String date, TextView text)
    {
        countView = text;
        boolean istoday = date.equals(DateUtils.getDateKeyForOffset(0));
        if(!istoday)
        {
            // For a past date the sheet starts at a third of the screen with its container hidden,
            // and the host activity, cast to DailyStepsActivity, starts passing touches to
            // AMapTouchListener. onDestroyView unregisters it.
            sheetParams.height = screenHeight / 3;
            bottomSheet.setLayoutParams(sheetParams);
            sheetContainer.setVisibility(View.GONE);

            //设置拦截点击事件
            ((DailyStepsActivity) this.getActivity()).addTouchCallback(touchCallback);
        }
    }

    public void setDate(String date)
    {
        this.date = date;
        isToday = date.equals(DateUtils.getDateKeyForOffset(0));
        // Before the map is ready only the date is stored; onMapReady's loadSteps then uses it.
        if(mapReady)
        {
            try
            {
                loadSteps();
            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void showSheet()
    {
        if(mapReady)
            setSheetHeight(screenHeight, true);
    }

    private void bindViews(View view)
    {
        titleView = view.findViewById(R.id.address_view);
        dateView = view.findViewById(R.id.address_date);
        backButton = view.findViewById(R.id.back_button);
        snapshotButton = view.findViewById(R.id.snapshot_button);
        prevButton = view.findViewById(R.id.btn_prev);
        nextButton = view.findViewById(R.id.btn_forward);

        mapTypeCheck = view.findViewById(R.id.chk_map_type);
        locationCheck = view.findViewById(R.id.chk_my_location);

        sheetContainer = view.findViewById(R.id.sheet_container);
        bottomSheet = view.findViewById(R.id.sheet);
        // The cast requires the sheet's parent to be a FrameLayout. setSheetHeight and
        // bindCountView change this same params object and then reapply it.
        sheetParams = (FrameLayout.LayoutParams) bottomSheet.getLayoutParams();
    }

    private void bindListeners()
    {
        mapTypeCheck.setOnCheckedChangeListener(this);
        locationCheck.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
        snapshotButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.back_button:
                // On today's view, back closes the activity; on a past date it only collapses the
                // sheet to a third of the screen.
                if(isToday)
                {
                    this.getActivity().finish();
                } else
                    setSheetHeight(screenHeight / 3, false);
                break;
            case R.id.snapshot_button:
                takeSnapshot();
                break;
            case R.id.btn_prev:
                if(!AppHelper.isRapidClick())
                {
                    // Previous is allowed only for indexes 1 to size-1. For example, with 3 points
                    // and index 0 the toast is shown and nothing moves.
                    if(selectedIndex <= 0 || selectedIndex > points.size() - 1)
                    {
                        ToastUtils.show(getString(R.string.text_tip_no_path));
                        return;
                    }
                    selectedIndex--;
                    moveToMarker(selectedIndex);
                    // Stepping back always leaves a later marker, so next is restored to its
                    // normal icon. The "easy" icon marks the first or last entry.
                    nextButton.setImageResource(R.drawable.forward_selector);
                    if(selectedIndex == 0)
                        prevButton.setImageResource(R.drawable.prev_easy_selector);
                }
                break;
            case R.id.btn_forward:
                if(!AppHelper.isRapidClick())
                {
                    // Next is allowed only for indexes 0 to size-2, so with 3 points index 2 shows
                    // the toast.
                    if(selectedIndex < 0 || selectedIndex >= points.size() - 1)
                    {
                        ToastUtils.show(getString(R.string.text_tip_no_path));
                        return;
                    }
                    selectedIndex++;
                    moveToMarker(selectedIndex);
                    prevButton.setImageResource(R.drawable.prev_selector);
                    if(selectedIndex == points.size() - 1)
                        nextButton.setImageResource(R.drawable.forward_easy_selector);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        switch(compoundButton.getId())
        {
            case R.id.chk_map_type:
                if(checked)
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                else
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.chk_my_location:
                if(checked)
                {
                    // Registering the orientation sensor lets MapBearingListener drive the map
                    // while the box is checked.
                    if(map != null)
                        locator.register();
                } else
                {
                    if(map != null)
                    {
                        locator.unregister();
                        // CameraPosition takes target, zoom, tilt and bearing: here zoom 13 with
                        // no tilt or rotation, animated over 1000 ms.
                        CameraPosition position = new CameraPosition(center, 13.0f, 0.0f, 0.0f);
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000, null);
                    }
                }
                break;
        }
    }

    public void takeSnapshot()
    {
        if(map != null)
        {
            MapSnapshotShareListener listener = new MapSnapshotShareListener(this);
            // The snapshot bitmap is delivered asynchronously to MapSnapshotShareListener.
            map.snapshot(listener);
        }
    }

    private void moveToMarker(int index)
    {
        LatLng point = points.get(index);
        // Zoom 13, tilted 30 degrees, north up. The same index selects the marker and the header
        // text.
        CameraPosition position = new CameraPosition(point, 13.0f, 30.0f, 0.0f);

        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));

        Marker marker = markers.get(index);
        showStepInfo(index);
        marker.showInfoWindow();
    }

    private void setupMapUi()
    {
        UiSettings helper = map.getUiSettings();
        helper.setZoomControlsEnabled(false);
        helper.setScrollGesturesEnabled(true);
        helper.setZoomGesturesEnabled(true);
        helper.setRotateGesturesEnabled(true);
        helper.setCompassEnabled(false);
        helper.setMyLocationButtonEnabled(false);

        // Routes map taps, marker taps and info-window taps and rendering back into this fragment.
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
    }

    public void setMapController(MapController controller)
    {
        mapController = controller;
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // On a past date, tapping the map while the sheet is collapsed expands it to full screen
        // height.
        if(!isToday && sheetCollapsed)
        {
            setSheetHeight(screenHeight, true);
        }
    }

    /**
     * Resizes the sheet, shows or hides its container and records the collapsed state. The camera
     * refit and the MapController notification both depend on that state, so it must be set first.
     */
    void setSheetHeight(int height, boolean show)
    {
        sheetParams.height = height;
        bottomSheet.setLayoutParams(sheetParams);
        sheetContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        this.sheetCollapsed = !show;

        // The fit is posted to the handler rather than run here, so it runs after this call
        // returns and the new layout params are set.
        animateToBounds(height);
        mapController.onSheetStateChanged(this.sheetCollapsed);
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        marker.showInfoWindow();
        LatLng latlng = marker.getPosition();
        int length = points.size();
        // Finds the marker's index by comparing positions. If two points are equal the last match
        // wins; if none matches, selectedIndex keeps its old value.
        for(int i = 0; i < length; i++)
        {
            if(points.get(i).equals(latlng))
                selectedIndex = i;
        }
        Logger.log(TAG, "MarkerClick--ID:" + selectedIndex);

        showStepInfo(selectedIndex);
        // With a single point both buttons keep their current icons.
        if(points.size() > 1)
        {
            if(selectedIndex == 0)
            {
                prevButton.setImageResource(R.drawable.prev_easy_selector);
                nextButton.setImageResource(R.drawable.forward_selector);
            } else if(selectedIndex == points.size() - 1)
            {
                prevButton.setImageResource(R.drawable.prev_selector);
                nextButton.setImageResource(R.drawable.forward_easy_selector);
            } else
            {
                prevButton.setImageResource(R.drawable.prev_selector);
                nextButton.setImageResource(R.drawable.forward_selector);
            }
        }
        // Returning false leaves the map's default marker handling in place, such as opening the
        // info window and centring the camera.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        showPopup(marker);
        // The POI search runs asynchronously; poiListener receives the results. poiAdapter exists
        // at this point because showPopup creates it on its first call.
        searchPois(marker.getPosition());
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        // A new view is inflated for each render. markerTitleView keeps the latest one so
        // saveAddress can update the open window's text.
        View infoWindow = inflater.inflate(R.layout.map_info_window, null);
        markerTitleView = infoWindow.findViewById(R.id.custom_title);
        markerTitleView.setText(marker.getTitle());
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if(locator != null)
            locator.unregister();
        if(!isToday)
            ((DailyStepsActivity) this.getActivity()).removeTouchCallback(touchCallback);
    }

    private void loadSteps()
    {
        // With no date set (the empty default) nothing loads and the map keeps its current
        // contents.
        if(!date.equals(""))
        {
            // Clearing the map and all lists first keeps the four lists in step and removes the
            // previous day's polyline and markers.
            resetState();
            String currentAccount = AppSettings.getInstance().getAccount().getAccount();
            List<StepGPSEntity> unsortedSteps = dao.findByAccountAndDay(currentAccount, date);
            if(unsortedSteps != null && unsortedSteps.size() > 0)
            {
                // The last record returned by the DAO is treated as the newest and becomes the new
                // center.
                StepGPSEntity newest = unsortedSteps.get(unsortedSteps.size() - 1);
                center = new LatLng(Double.parseDouble(newest.getLat()), Double.parseDouble(newest.getLng()));
                if(firstFix)
                {
                    firstFix = false;

                    CameraPosition position = new CameraPosition(center, 14.0f, 40.0f, 0.0f);

                    // Zoom 14, tilt 40, animated over 2000 ms.
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 2000, null);
                }

                // Every record goes into path. isTimeToRecord runs for every record, so its gap is
                // measured from the previous record. hasMoved is called only when that time check
                // passes, because && stops early.
                for(int i = 0, length = unsortedSteps.size(); i < length; i++)
                {
                    StepGPSEntity step = unsortedSteps.get(i);
                    LatLng point = new LatLng(Double.parseDouble(step.getLat()),
                            Double.parseDouble(step.getLng()));
                    path.add(point);
                    if(isTimeToRecord(step.getCreateTime()) && hasMoved(Double.valueOf(step.getLat()), Double.valueOf(step.getLng())))
                    {
                        // On a passing record, index 0 keeps itself, index 1 keeps nothing, and
                        // any later index keeps the record before it. For example, if records 0, 3
                        // and 7 pass, steps gets records 0, 2 and 6.
                        if(i == 0)
                            steps.add(step);
                        else if(i > 1)
                            steps.add(unsortedSteps.get(i - 1));
                    }

                }

                // A polyline needs at least two points. The colour is ARGB, a semi-transparent
                // grey.
                if(path.size() >= 2)
                {
                    PolylineOptions options = new PolylineOptions()
                            .width(18.0f)
                            .addAll(path)
                            .color(0x99888888);
                    map.addPolyline(options);
                }

                if(steps.size() > 0)
                    addMarkers(steps);
            } else
            {
                // When there are no records, the header shows the no-path message and the
                // requested date in yyyy-MM-dd form.
                titleView.setText(getString(R.string.text_tip_no_path));
                dateView.setText(DateUtils.reformatDate(date, "yyyy-MM-dd"));
            }
        }
    }

    private void resetState()
    {
        // Removes every marker and polyline from the map, so the marker references in markers are
        // dropped with it.
        map.clear();
        selectedIndex = 0;
        lastLat = 0f;
        lastLng = 0f;
        lastTimeMillis = 0l;
        steps.clear();
        path.clear();
        points.clear();
        markers.clear();
    }

    private boolean isTimeToRecord(long timeMillis)
    {
        // The first call after a reset only stores the time and passes.
        if(lastTimeMillis == 0l)
            lastTimeMillis = timeMillis;
        else
        {
            // The division is done on longs before the result is widened, so 29 minutes 59 seconds
            // gives 29 and is rejected, while exactly 30 minutes passes.
            double minute = (timeMillis - lastTimeMillis) / 60000l;
            lastTimeMillis = timeMillis;
            if(minute < 30)
                return false;
        }

        return true;
    }

    private boolean hasMoved(double lat, double lng)
    {
        boolean result;
        // The stored position changes only when a record is accepted as moved, so each distance is
        // measured from the last accepted point. After a reset that point is (0, 0).
        if(AppUtils.isWithinDistance(500, lat, lng, lastLat, lastLng))
        {
            result = false;
        } else
        {
            lastLat = lat;
            lastLng = lng;
            result = true;
        }
        return result;
    }

    private void addMarkers(List<StepGPSEntity> data)
    {
        // Builds one marker per step at the same index in points and markers. An empty address
        // gets a placeholder title.
        for(int i = 0, size = data.size(); i < size; i++)
        {
            StepGPSEntity step = data.get(i);
            LatLng point = new LatLng(Double.parseDouble(step.getLat()), Double.parseDouble(step.getLng()));
            points.add(point);
            MarkerOptions option = new MarkerOptions().position(point)
                    .icon(getMarkerIcon(i))
                    .draggable(false)
                    .title(step.getAddress().equals("") ? getResources().getString(R.string.text_search_address) : step.getAddress());
            Marker marker = map.addMarker(option);
            markers.add(marker);
        }
        // data must not be empty here; callers check steps.size() > 0 first. On a past date the
        // camera is then fitted to all markers using the full screen height, as for an expanded
        // sheet.
        markers.get(data.size() - 1).showInfoWindow();

        //初始化地图中心点
        if(!isToday)
            animateToBounds(screenHeight);

        if(countView != null)
            countView.setText(data.size() + "");
        // The last marker is the one shown, so previous and next start from it.
        selectedIndex = data.size() - 1;
        showStepInfo(data.size() - 1);
    }

    private void showStepInfo(int index)
    {
        // The marker title and the step's creation time at the same index fill the header.
        titleView.setText(markers.get(index).getTitle());
        String datetime = DateUtils.formatTimestamp(steps.get(index).getCreateTime(), "yyyy-MM-dd HH:mm");
        dateView.setText(datetime);
    }

    private void animateToBounds(int height)
    {
        // The fit is skipped while there are no points or no map, since the bounds builder needs
        // at least one point.
        if(points != null && points.size() > 0 && map != null)
            handler.post(new CameraFitTask(this, height));
    }

    LatLngBounds buildBounds(List<LatLng> points)
    {
        // Returns the smallest box that contains every given point. build() throws when no point
        // was included.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for(int i = 0; i < points.size(); i++)
            builder.include(points.get(i));

        return builder.build();
    }

    protected BitmapDescriptor getMarkerIcon(int i)
    {
        // Index 0 to 8 picks its own numbered icon; index 9 or higher gets the shared default
        // icon.
        if(i < 9)
            return BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), markerIcons[i]));
        else
            return BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.location_point_default));
    }

    /**
     * 附近搜索
     */
    PoiItemAdapter poiAdapter;

    protected void searchPois(LatLng point)
    {
        String keyWord = "";
        String city = "";
        int pageSize = 10;// 搜索的POI数量
        int pageNumber = 0;// 搜索页码
        int radius = 5000;// 默认半径为五公里
        // An empty keyword and city with a bound searches by location only: the first page of 10
        // results within radius 5000 of the point.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, city);
        query.setPageSize(pageSize);
        query.setPageNum(pageNumber);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        // 设置在线POI搜索服务监听
        poiSearch.setOnPoiSearchListener(poiListener);
        // 设置列表搜索的中心
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(point.latitude, point.longitude), radius, true);
        // The Google LatLng is copied into the search library's own LatLonPoint type.
        poiSearch.setBound(searchBound);
        // 请求搜索列表
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI数据搜索监听
     */
    PoiSearch.OnPoiSearchListener poiListener = new PoiSearchListener(this);
    /**
     * 搜索Popup
     */
    PopupWindow popup;
    EditText addressEdit;

    public void showPopup(Marker marker)
    {
        // Acts as a toggle: a second info-window tap while the popup is open closes it instead of
        // reopening it.
        if(popup != null && popup.isShowing())
        {
            popup.dismiss();
        } else
        {
            // The popup, its list and poiAdapter are built once and reused. Three default entries
            // fill the list until search results arrive.
            if(popup == null)
            {
                View layout = inflater.inflate(R.layout.map_search_panel, null, false);
                popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setAnimationStyle(R.style.SearchBarPopupWindowAnimation);
                addressEdit = layout.findViewById(R.id.edit_address);
                TextView closeButton = layout.findViewById(R.id.btn_close);
                RecyclerView poiList = layout.findViewById(R.id.list);

                addressEdit.setText(marker.getTitle());

                List<PoiItem> items = new ArrayList<>();
                items.add(new PoiItem("", null, getResources().getString(R.string.text_default_poi1), ""));
                items.add(new PoiItem("", null, getResources().getString(R.string.text_default_poi2), ""));
                items.add(new PoiItem("", null, getResources().getString(R.string.text_default_poi3), ""));

                poiList.setLayoutManager(new LinearLayoutManager(getContext()));
                poiAdapter = new PoiItemAdapter(getContext(), items);
                poiAdapter.setOnItemClickListener(new PoiItemClickListener(this));
                poiList.setAdapter(poiAdapter);

                closeButton.setOnClickListener(new CloseClickListener(this));

                // Focusable so the address field can take keyboard input; ADJUST_NOTHING keeps the
                // window layout unchanged when the keyboard opens.
                popup.setFocusable(true);
                popup.setOutsideTouchable(false);
                popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_dialog));
            }
            // Runs on every show, because the reused popup may be opened for a different marker
            // than the one it was built for.
            addressEdit.setText(marker.getTitle());

            // Placed at the bottom of the window that holds the bottom sheet.
            popup.showAtLocation(bottomSheet, Gravity.BOTTOM, 0, 0);
        }
    }

    void saveAddress(String address)
    {
        // markerTitleView is set only in getInfoWindow, so an info window must have been rendered
        // before this is called.
        markerTitleView.setText(address);
        titleView.setText(address);
        //向数据库更新数据
        StepGPSEntity step = steps.get(selectedIndex);
        // The step is taken out and reinserted at the same index so that steps keeps its order.
        // The old address and the updated step are passed to dao.existsByAddressAndTime.
        steps.remove(selectedIndex);
        String oldAddress = step.getAddress();
        step.setAddress(address);
        dao.existsByAddressAndTime(oldAddress, step);
        steps.add(selectedIndex, step);

        if(steps.size() > 0)
        {
            // All markers are removed and rebuilt from steps so the new title shows. addMarkers
            // then moves selectedIndex to the last entry.
            for(Marker marker : markers)
                marker.remove();
            points.clear();
            markers.clear();
            addMarkers(steps);
        }
    }

}
