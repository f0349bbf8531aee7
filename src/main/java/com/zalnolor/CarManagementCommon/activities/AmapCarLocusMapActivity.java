/*
 * Replays a vehicle's recorded track from TApplication.locusList on an AMap map. The records
 * become a LatLng list whose indices match the records. That list is drawn once as a speed-colored
 * polyline with start and end markers, and its size becomes the seek bar maximum. Play starts a
 * SmoothMoveMarker along the points and a background thread. On each tick, that thread posts the
 * current record's details and advances the seek bar through a main-looper Handler. The play,
 * speed and seek bar listeners share flag, IsPlay, isStop, isDrag, IsTwoSpeed, stopLatLng and
 * moveStartProgress, which decide where the next play resumes and how long it lasts.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.PlayControlView;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the TraceListener that receives track-correction callbacks from the AMap trace
 * service started in startTrace.
 */
public class AmapCarLocusMapActivity extends BaseFragmentActivity implements
        TraceListener {

    /**
     * Message code that makes the handler reset playback and show the whole-track summary panel.
     */
    public static final int SET_LOCUS_MESSAGE = 1;

    /**
     * Message code whose obj carries a CarLocusBean, shown in the per-point panel on the main
     * thread.
     */
    private static final int SET_POINT_MESSAGE = 2;

    CustomToolbar titleView;

    private MapView mMapView;

    private AMap mAMap;

    private Button button;

    private boolean isSliding = false;

    UiSettings settings;

    private PlayControlView viewPlayControl;

    /**
     * True while the play button shows "play", so the next click starts playback; false while
     * playing.
     */
    private Boolean IsPlay = true;

    /**
     * Selects double speed: the refresh loop sleeps 500 ms instead of 1000 ms, and the marker
     * duration is halved.
     */
    private Boolean IsTwoSpeed = false;

    private Polyline mPolyline;

    /**
     * Loop guard for the refresh thread; play sets it before starting the thread, and pause,
     * seek-bar release, track end and destroy clear it.
     */
    private Boolean flag = true;

    /**
     * Identifies the latest refresh thread; an older thread ends its loop once this changes.
     */
    private volatile int refreshGeneration = 0;

    private SmoothMoveMarker smoothMarker = null;

    /**
     * Built from locusList in the same order, so points.get(i) and locusList.get(i) describe the
     * same record; startMove and the seek bar release overwrite single entries in place with
     * points.set.
     */
    private List<LatLng> points = null;

    /**
     * Set on pause so the next play resumes from stopLatLng; cleared only by the track-end reset
     * or a seek bar release.
     */
    private boolean isStop = false;

    /**
     * Set on seek bar release so the next play resumes from the dragged point; startMove clears it
     * after using it once.
     */
    private boolean isDrag = false;

    /**
     * Seek bar progress when the marker last started; it holds the points from there on.
     */
    private int moveStartProgress = 0;

    LinearLayout viewLocusMessage;

    TextView tvDistance;

    TextView tvBeginLocation;

    TextView tvEndLocation;

    LinearLayout viewPointMessage;

    TextView tvPointDistance;

    TextView tvStopTime;

    TextView tvSpeed;

    TextView tvDateTime;

    LinearLayout infoWindowLayout;
    TextView title;
    TextView snippet;

    /**
     * Marker position saved on pause, or the point picked by a seek bar release; startMove resumes
     * from here.
     */
    LatLng stopLatLng;
    LatLng carLocationLat;

    /**
     * These four fields serve the move listener in init, which checks whether the marker's screen
     * point lies outside 0..width and 0..height.
     */
    private Projection projection = null;
    private int width;
    private int height;
    private Point point;

    /**
     * Bound to the main looper, so messages sent from the refresh thread update views on the UI
     * thread.
     */
    public Handler handler;

    LBSTraceClient traceClient = null;
    // 定义轨迹对象
    TraceLocation traceLocation_bean;
    // 创建轨迹集合对象
    private List<TraceLocation> mTraceList = new ArrayList<TraceLocation>();

    @Override
    protected void findViews() {
        titleView = (CustomToolbar) this.findViewById(R.id.activity_amap_car_locus_map_viewTitle);
        mMapView = (MapView) findViewById(R.id.activity_amap_car_now_map_viewMap);
        // Hides every direct ImageView child of the map view; children of other types stay
        // visible.
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View p = mMapView.getChildAt(i);
            if (p instanceof ImageView) {
                p.setVisibility(View.INVISIBLE);
            }
        }
        button = (Button) this.findViewById(R.id.activity_amap_car_map_button);
        viewPlayControl = (PlayControlView) this.findViewById(R.id.activity_amap_car_locus_map_viewPlayControl);
        viewLocusMessage = (LinearLayout) this.findViewById(R.id.activity_amap_car_locus_map_viewLocusMessage);
        tvDistance = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvDistance);
        tvBeginLocation = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvBeginLocation);
        tvEndLocation = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvEndLocation);
        viewPointMessage = (LinearLayout) this.findViewById(R.id.activity_amap_car_locus_map_viewPointMessage);
        tvPointDistance = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvPointDistance);
        tvStopTime = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvStopTime);
        tvSpeed = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvSpeed);
        tvDateTime = (TextView) this.findViewById(R.id.activity_amap_car_locus_map_tvDateTime);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_amap_car_locus;
    }

    @Override
    protected void init() {
        // Panel updates go through this handler because setCarPosition and the end check run on
        // the refresh thread.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case SET_LOCUS_MESSAGE:
                        setLocusMessage();
                        break;
                    case SET_POINT_MESSAGE:
                        CarLocusBean carLocus = (CarLocusBean) msg.obj;
                        setPointMessage(carLocus);
                        break;

                }
            }
        };
        Log.d("tests", "总大小：" + TApplication.locusList.size());
        // smoothMarker and projection both depend on mAMap, so this line must stay ahead of them.
        mAMap = mMapView.getMap();
        titleView.setMainTitle(TApplication.carThreadBean.getCarMark());
        titleView.setMainLeftArrow(titleView, this);

        smoothMarker = new SmoothMoveMarker(mAMap);
        settings = mAMap.getUiSettings();// 实例化UiSettings类对象
        settings.setLogoBottomMargin(-50);// 隐藏logo
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The full display size, not the map view size, sets the bounds for the off-screen test in
        // the move listener.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        projection = mAMap.getProjection();
        settings.setZoomPosition(1);// 设置地图缩放按钮位置
        // With no records, points stays null and nothing is drawn; the play listener checks the
        // same condition before using points.
        if (TApplication.locusList != null && TApplication.locusList.size() > 0) {
            getLatLngData(TApplication.locusList);
        }
        // Recenters the camera only when the marker leaves the screen area. For example, a screen
        // point with x = -5 triggers changeLatLng, while one at (100, 200) leaves the camera
        // alone. The check runs via runOnUiThread.
        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {

            @Override
            public void move(double v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        point = projection.toScreenLocation(smoothMarker
                                .getPosition());
                        if (point.x < 0 || point.y < 0 || point.x > width
                                || point.y > height) {
                            carLocationLat = smoothMarker.getPosition();
                            mAMap.moveCamera(CameraUpdateFactory
                                    .changeLatLng(carLocationLat));
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void widgetListener() {
        // Swaps in a move listener that recenters on every move, so the camera follows the car
        // continuously; the off-screen-only listener from init is replaced.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isSliding = true;

                smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {

                    @Override
                    public void move(double v) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                carLocationLat = smoothMarker.getPosition();
                                mAMap.moveCamera(CameraUpdateFactory
                                        .changeLatLng(carLocationLat));
                            }
                        });
                    }
                });
            }
        });
        // 播放按钮
        viewPlayControl.setImageButtonPlayListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starting play: startMove reads isStop and isDrag to pick the resume point. flag
                // must be true before refresh() starts its thread, or the loop condition fails at
                // once.
                if (IsPlay) {
                    if (TApplication.locusList != null
                            && TApplication.locusList.size() > 0) {
                        viewPlayControl
                                .setImageButtonPlayBackground(R.drawable.bg_pausebutton);
                        startMove(v);
                        flag = true;
                        refresh();
                        IsPlay = false;
                    }
                } else {
                    // Pausing saves the marker position for the next resume, clears flag so the
                    // refresh loop ends, and drops back to normal speed.
                    smoothMarker.stopMove();
                    stopLatLng = smoothMarker.getPosition();
                    viewPlayControl
                            .setImageButtonPlayBackground(R.drawable.bg_playbutton);
                    viewPlayControl
                            .setImageButtonSpeedBackground(R.drawable.bg_speedbutton);
                    flag = false;
                    IsPlay = true;
                    isStop = true;
                    IsTwoSpeed = false;
                }
            }
        });
        viewPlayControl.setImageButtonSpeedListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Duration toggles between the remaining point count and half of it. Example: 300
                // points with play started at progress 100 gives 200 at normal speed and 100
                // doubled; integer division turns 201 into 100.
                if (!IsPlay) {
                    String speed;
                    if (IsTwoSpeed) {
                        // Duration in step with the 1000 ms tick in refresh: 120 points held by
                        // the marker give 120.
                        smoothMarker.setTotalDuration(points.size() - moveStartProgress);
                        viewPlayControl
                                .setImageButtonSpeedBackground(R.drawable.bg_speedbutton);
                        IsTwoSpeed = false;
                        speed = "不加速";
                    } else {
                        smoothMarker.setTotalDuration((points.size() - moveStartProgress) / 2);
                        viewPlayControl
                                .setImageButtonSpeedBackground(R.drawable.bg_twospeedbutton);
                        IsTwoSpeed = true;
                        speed = "加速";
                    }
                    Log.d("IsTwoSpeed", speed);
                } else {
                    ToastUtil.showToast(AmapCarLocusMapActivity.this,
                            "请先点击播放按钮！");
                }
            }
        });
        viewPlayControl.setOnSeekBarChangeListener(itemOnChangeListener);
    }

    /**
     * Milliseconds since the epoch for the given date.
     */
    private static long dateToLong(Date date) {
        return date.getTime();
    }

    @Override
    protected void initGetData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already be assigned when this runs, and the map view needs the saved state
        // to restore itself.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing flag lets a running refresh loop exit at its next check; the marker is
        // destroyed before the map view that hosts it.
        flag = false;
        smoothMarker.destroy();
        mMapView.onDestroy();
    }

    // 轨迹纠偏成功后回调
    @Override
    public void onFinished(int arg0, List<LatLng> latlist, int arg2, int arg3) {
        Log.d("jiupian", latlist.size() + "成功");
        setLocus(points);
    }

    // 轨迹纠偏失败回调
    @Override
    public void onRequestFailed(int arg0, String arg1) {
        Log.d("jiupian", "失败" + arg1);
    }

    /**
     * 方法必须重写 (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写 (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    // 轨迹纠偏过程回调
    @Override
    public void onTraceProcessing(int arg0, int arg1, List<LatLng> latlist) {
        Log.d("jiupian", latlist.size() + "过程");
    }

    private void getLatLngData(List<CarLocusBean> locloc) {
        // Sets the seek bar maximum to the point count, so progress runs from 0 to size and
        // reaching size means the track has ended.
        points = readLatLngs(locloc);
        viewPlayControl.seekBar.setMax(points.size());
        setLocus(points);

    }

    /**
     * 获取经纬度坐标链表(真实数据)
     */
    private List<LatLng> readLatLngs(List<CarLocusBean> locloc) {
        // One LatLng per record, latitude first, in record order; an empty input gives an empty
        // list.
        List<LatLng> c_points = new ArrayList<LatLng>();
        for (int i = 0; i < locloc.size(); i++)
            c_points.add(new LatLng(locloc.get(i).getLatitude(), locloc.get(i).getLongitude()));
        return c_points;
    }

    /**
     * 构建信息窗口的视图（标题与内容两行文字）
     */
    private View getInfoWindowView(Marker marker) {
        // The layout and its two TextViews are built on the first call and kept in fields; later
        // calls return the same view. The marker argument is not read.
        if (infoWindowLayout == null) {
            infoWindowLayout = new LinearLayout(this);
            infoWindowLayout.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(this);
            snippet = new TextView(this);
            title.setTextColor(Color.BLACK);
            snippet.setTextColor(Color.BLACK);
            infoWindowLayout
                    .setBackgroundResource(R.drawable.infowindow_bg);
            infoWindowLayout.addView(title);
            infoWindowLayout.addView(snippet);
        }


        return infoWindowLayout;
    }

    /*
     * 刷新方法
     */
    private void refresh() {
        // Each call takes a new generation number, so a thread left from an earlier play ends its
        // loop once a newer one starts.
        final int generation = ++refreshGeneration;
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Stops when flag is cleared (pause, drag, destroy), when a newer refresh has
                // started, or when progress reaches the record count.
                while (flag && generation == refreshGeneration
                        && viewPlayControl.seekBar.getProgress() < TApplication.locusList
                        .size()) {
                    try {
                        // One tick: the current record's details are sent to the panel, then the
                        // thread sleeps for the tick length. An InterruptedException only skips
                        // the rest of the sleep, and the loop goes on.
                        setCarPosition(viewPlayControl.seekBar.getProgress());
                        if (IsTwoSpeed)
                            Thread.sleep(500);
                        else
                            Thread.sleep(1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // SeekBar progress is changed on the main thread, so the end check below uses
                    // the value computed before this post.
                    final int nextProgress = viewPlayControl.seekBar.getProgress() + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                viewPlayControl.seekBar
                                        .setProgress(viewPlayControl.seekBar
                                                .getProgress() + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Example: with 120 records, the tick at progress 119 computes 120, sends the
                    // summary message and ends the thread.
                    if (nextProgress == TApplication.locusList
                            .size()) {
                        Message message = new Message();
                        message.what = AmapCarLocusMapActivity.SET_LOCUS_MESSAGE;
                        handler.sendMessage(message);
                        break;
                    }
                }
            }
        }).start();
    }

    /*
     * 设置车所在的位置
     */
    private void setCarPosition(int x) {

        // x must be a valid record index from 0 to size - 1; callers pass the current seek bar
        // progress. The bean reaches the per-point panel through SET_POINT_MESSAGE.
        CarLocusBean carLocus = TApplication.locusList.get(x);
        Message message = new Message();
        message.what = AmapCarLocusMapActivity.SET_POINT_MESSAGE;
        message.obj = carLocus;
        handler.sendMessage(message);
        Double longitude = carLocus.getLongitude();
        Double latitude = carLocus.getLatitude();
        String status = carLocus.getStatusInfo();
        int speed = carLocus.getSpeed();
        String address = carLocus.getLocation();
        String dateTime = carLocus.getRecordTime();
        Integer gpsState = Integer.valueOf(carLocus.getFlag());
        int direction = carLocus.getAngle();
        if (address == null)
            address = "未匹配到位置";
        String sstr = dateTime + "在" + address + ",状态为：" + status + ",速度为：" + speed + "km/h";

    }

    /*
     * 画该轨迹路线（真实数据）
     */
    private void setLocus(List<LatLng> latlist) {
        // Adds exactly one color per point, because the three speed bands cover every value once.
        // Example: speed 25 gives yellow, and speed 40 gives green. Color i is read from
        // locusList, so latlist must not be longer than locusList.
        List<Integer> colorList = new ArrayList<Integer>();
        PolylineOptions options = new PolylineOptions();
        // 构建 轨迹 的 显示 参数
        for (int i = 0; i < latlist.size(); i++) {
            options.add(latlist.get(i));
            // Colors by speed band: below 20 red, from 20 below 40 yellow, 40 and above
            // green.
            if (TApplication.locusList.get(i).getSpeed() < 20) {
                colorList.add(Color.RED);
            }
            if (TApplication.locusList.get(i).getSpeed() >= 20
                    && TApplication.locusList.get(i).getSpeed() < 40) {
                colorList.add(Color.YELLOW);
            }
            if (TApplication.locusList.get(i).getSpeed() >= 40) {
                colorList.add(Color.GREEN);
            }
        }
        mPolyline = mAMap.addPolyline(options.width(15) // 线条的宽度
                .colorValues(colorList) // 按速度区间着色
                .useGradient(true));


        // 获取轨迹最小矩形区域
        if (latlist.size() < 10) {
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latlist.get(0)));
        } else {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < latlist.size(); i++) {
                builder.include(latlist.get(i));
            }
            LatLngBounds bounds = builder.build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
        }
        // 地图上画上开始点和结束点
        mAMap.addMarker(new MarkerOptions()
                .position(latlist.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_s)));

        mAMap.addMarker(new MarkerOptions().position(latlist.get(latlist.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_e)));

    }

    /*
     * 设置轨迹的信息
     */
    public void setLocusMessage() {
        // Runs at the track end or on a seek bar release at the maximum. It returns every playback
        // flag and icon to the stopped state and rewinds the seek bar to 0.
        flag = false;
        IsPlay = true;
        isStop = false;
        IsTwoSpeed = false;
        viewPlayControl
                .setImageButtonPlayBackground(R.drawable.bg_playbutton);
        viewPlayControl
                .setImageButtonSpeedBackground(R.drawable.bg_speedbutton);
        viewPlayControl.seekBar.setProgress(0);
        viewPointMessage.setVisibility(View.GONE);
        viewLocusMessage.setVisibility(View.VISIBLE);
        // The string "true" in IsShowTerminalDis picks getDistance over getDistanceG for the last
        // record; locusList must be non-empty.
        if (TApplication.IsShowTerminalDis.equals("true"))
            tvDistance.setText(TApplication.locusList.get(
                    TApplication.locusList.size() - 1).getDistance());
        else
            tvDistance.setText(TApplication.locusList.get(
                    TApplication.locusList.size() - 1).getDistanceG());
        tvBeginLocation.setText(TApplication.locusList.get(0).getLocation());
        tvEndLocation.setText(TApplication.locusList.get(
                TApplication.locusList.size() - 1).getLocation());
    }

    // 设置轨迹当前点的信息
    private void setPointMessage(CarLocusBean carLocus) {
        // Swaps the summary panel for the per-point panel and fills it from the given record.
        viewLocusMessage.setVisibility(View.GONE);
        viewPointMessage.setVisibility(View.VISIBLE);
        if (TApplication.IsShowTerminalDis.equals("true"))
            tvPointDistance.setText(carLocus.getDistance());
        else
            tvPointDistance.setText(carLocus.getDistanceG());
        tvStopTime.setText(String.valueOf(carLocus.getStopTimeCount()));
        tvSpeed.setText(String.valueOf(carLocus.getSpeed()));
        tvDateTime.setText(carLocus.getRecordTime());

    }

    /**
     * 小车移动
     */
    private void startMove(View v) {
        // Saved so the speed button can work out how many points are left from where this run
        // started.
        moveStartProgress = viewPlayControl.seekBar.getProgress();

        smoothMarker
                .setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue));

        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair;
        // Resuming after a pause: the nearest track index to stopLatLng is overwritten with the
        // saved position. The marker then plays the tail from that index, with one second per
        // remaining seek bar step. Example: 300 points at progress 100 give 200.
        if (isStop) {
            pair = SpatialRelationUtil.calShortestDistancePoint(points,
                    stopLatLng);
            points.set(pair.first, stopLatLng);
            // subList is a view backed by points, not a separate list.
            List<LatLng> subList = points.subList(pair.first, points.size());
            smoothMarker.setPoints(subList);
            smoothMarker.setTotalDuration(points.size()
                    - viewPlayControl.seekBar.getProgress());
        } else if (isDrag) {
            pair = SpatialRelationUtil.calShortestDistancePoint(points,
                    stopLatLng);
            points.set(pair.first, stopLatLng);
            List<LatLng> subList = points.subList(pair.first, points.size());
            smoothMarker.setPoints(subList);
            smoothMarker.setTotalDuration(points.size()
                    - viewPlayControl.seekBar.getProgress());
            smoothMarker.startSmoothMove();
            isDrag = false;
            return;
        } else {
            pair = SpatialRelationUtil.calShortestDistancePoint(points,
                    drivePoint);
            points.set(pair.first, drivePoint);
            List<LatLng> subList = points.subList(pair.first, points.size());
            smoothMarker.setPoints(subList);
            smoothMarker.setTotalDuration(points.size());
        }

        smoothMarker.startSmoothMove();

    }

    private SeekBar.OnSeekBarChangeListener itemOnChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            Log.d("tests", "当前进度：" + progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the seek bar ends any refresh loop and puts the controls back in the
            // stopped state at normal speed. isDrag marks the next play as resuming from here.
            flag = false;
            IsPlay = true;
            isDrag = true;
            IsTwoSpeed = false;
            isStop = false;
            smoothMarker.setTotalDuration(points.size());
            viewPlayControl
                    .setImageButtonSpeedBackground(R.drawable.bg_speedbutton);
            viewPlayControl
                    .setImageButtonPlayBackground(R.drawable.bg_playbutton);
            if (TApplication.locusList != null) {
                // Progress below the point count: the marker is turned to that record's angle and
                // parked on its point, and that record's panel is shown. Example: angle 90 gives a
                // rotation of 270.
                if (TApplication.locusList.size() > 0
                        && viewPlayControl.seekBar.getProgress() < points
                        .size()) {
                    // 方向
                    int direction = TApplication.locusList.get(
                            viewPlayControl.seekBar.getProgress()).getAngle();
                    smoothMarker
                            .setDescriptor(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.icon_car_blue));
                    smoothMarker.setRotate(360 - direction);
                    setCarPosition(viewPlayControl.seekBar.getProgress());
                    stopLatLng = points.get(viewPlayControl.seekBar.getProgress());
                    Pair<Integer, LatLng> pair = SpatialRelationUtil
                            .calShortestDistancePoint(points, stopLatLng);
                    points.set(pair.first, stopLatLng);
                    List<LatLng> subList = points.subList(pair.first, points.size());
                    smoothMarker.setPoints(subList);
                    smoothMarker.stopMove();
                    return;
                }

                if (TApplication.locusList.size() > 0) {
                    // The only other value is the seek bar maximum, equal to the record count.
                    // stopLatLng then becomes the last point. Example: with 120 records, progress
                    // 120 picks points.get(119) and shows the summary.
                    stopLatLng = points.get(viewPlayControl.seekBar.getProgress() - 1);
                    if (viewPlayControl.seekBar.getProgress() == TApplication.locusList
                            .size()) {
                        Message message = new Message();
                        message.what = AmapCarLocusMapActivity.SET_LOCUS_MESSAGE;
                        handler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

    };

    // 将字符串转为时间戳
    private static long stringToLong(String strTime, String formatType)
            throws ParseException {
        // Returns 0 when DateUtil gives null, otherwise the date in milliseconds.
        Date date = DateUtil.stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * Builds one TraceLocation per record, with position, speed, bearing and time parsed as
     * "yyyy-MM-dd HH:mm". A record whose time fails to parse is left out. The list is sent for
     * correction with this activity as the listener, and results come back through
     * onTraceProcessing, onFinished or onRequestFailed.
     */
    private void startTrace() {
        //初始化轨迹服务
        traceClient = new LBSTraceClient(getApplicationContext());
        for (int i = 0; i < TApplication.locusList.size(); i++) {
            try {
                traceLocation_bean = new TraceLocation();
                traceLocation_bean.setLongitude(TApplication.locusList.get(i).getLongitude()); //经度  lat	纬度  speed	速度  bearing	方向角  time	时间戳
                traceLocation_bean.setLatitude(TApplication.locusList.get(i).getLatitude());
                traceLocation_bean.setSpeed(TApplication.locusList.get(i).getSpeed());
                traceLocation_bean.setBearing(TApplication.locusList.get(i).getAngle());
                long time = stringToLong(TApplication.locusList.get(i).getRecordTime(), "yyyy-MM-dd HH:mm");
                traceLocation_bean.setTime(time);//记录时间
                mTraceList.add(traceLocation_bean);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //开始轨迹纠偏 参数1 轨迹ID ， 参数2 轨迹点集合 ， 参数3 坐标类型 ， 参数4 回调监听
        traceClient.queryProcessedTrace(TApplication.locusList.size(), mTraceList, 1, AmapCarLocusMapActivity.this);

    }
}
