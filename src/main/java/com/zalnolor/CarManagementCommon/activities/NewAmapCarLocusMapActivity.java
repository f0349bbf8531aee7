/*
 * Shows a recorded vehicle track from TApplication.locusList on an AMap map and can replay it.
 * init turns each record into a LatLng, draws one speed-coloured polyline with start and end
 * markers, and fills the time and distance labels. Pressing play starts two things together: a
 * SmoothMoveMarker that animates a car icon along the points, and a background thread that sends
 * one record per second through the handler so the detail labels change on the main thread. The
 * marker's move listener keeps the camera following the car whenever it drifts off screen or under
 * the bottom panel.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class NewAmapCarLocusMapActivity extends BaseFragmentActivity {

    private MapView mMapView;
    private AMap mAMap;
    private Button carBtn, carInfoBtn;
    TextView tvBeginLocation, tvEndLocation, tvDistance, tvDateTime, tvPointDistance, tvSpeed;
    /**
     * Keeps the replay loop running; it is set by startMove and cleared by setCarPosition after
     * the last record or by onDestroy. It is volatile so the background thread sees changes made
     * on the main thread.
     */
    private volatile Boolean flag = false;
    /**
     * Identifies the one loop allowed to run; a loop whose thread is no longer this value exits at
     * its next check, so pressing play again stops the older loop.
     */
    private volatile Thread replayThread;
    TextView txt_startTime, txt_endTime;

    private Projection projection = null;
    private SmoothMoveMarker smoothMarker = null;

    private int width, height;
    private List<LatLng> points = null;
    private Point point;
    CustomToolbar titleView;
    private View title_padding;
    LatLng carLocationLat;
    private int[] linLayoutLocation = new int[2];
    private int[] infoLocation = new int[2];
    private int linInfoX, linInfoY, linX, linY;
    private LinearLayout infoCarLayout, linLayout;
    private FloatingActionButton btn_play;
    private boolean isBtn = false;
    UiSettings settings;
    private boolean isPlay = false;
    private Polyline mPolyline;

    private static final int SET_POINT_MESSAGE = 0X02;
    /**
     * Created during construction, so it handles messages on the main thread; this is where label
     * updates posted by the replay thread reach the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_POINT_MESSAGE:
                    CarLocusBean locusBean = (CarLocusBean) msg.obj;
                    setPointMessage(locusBean);
                    break;
            }
        }
    };

    /**
     * 车辆线路数据集合
     *
     * @param list
     */
    private void getLatLngData(List<CarLocusBean> list) {
        // Kept in a field because startMove replays these same points later.
        points = readLatLngs(list);
        setLocus(points);
    }

    private List<LatLng> readLatLngs(List<CarLocusBean> list) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < list.size(); i++) {
            points.add(new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()));
        }
        return points;
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Each pass posts the current record and then sleeps one second, so a list of N records
        // takes about N seconds to go through. An interrupt only skips one sleep and the loop
        // carries on.
        replayThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (flag && Thread.currentThread() == replayThread) {
                    try {
                        setCarPosition(playNumber);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        replayThread.start();
    }

    int playNumber = 0;

    /**
     * 车辆轨迹
     *
     * @param index
     */
    private void setCarPosition(int index) {
        // Runs on the replay thread. It posts record index, then advances playNumber. After the
        // last index it resets to 0 and ends the loop, so a 3-record list shows records 0, 1 and 2
        // once.
        CarLocusBean locusBean = TApplication.locusList.get(index);
        Message message = new Message();
        message.what = SET_POINT_MESSAGE;
        message.obj = locusBean;
        handler.sendMessage(message);
        if (TApplication.locusList.size() - 1 != playNumber) {
            playNumber++;
        } else {
            playNumber = 0;
            flag = false;
        }
    }

    /**
     * 设置轨迹
     *
     * @param points
     */
    private void setLocus(List<LatLng> points) {
        // Colours by speed band: below 20 red, 20 up to 40 yellow, 40 and above green.
        List<Integer> listColor = new ArrayList<Integer>();
        PolylineOptions options = new PolylineOptions();
        // Point i and record i come from the same list, so speeds can be read by index. Each
        // record falls into exactly one speed band, so the polyline gets one colour for each
        // vertex.
        for (int i = 0; i < points.size(); i++) {
            options.add(points.get(i));
            if (TApplication.locusList.get(i).getSpeed() < 20) {
                listColor.add(Color.RED);
            }
            if (TApplication.locusList.get(i).getSpeed() >= 20 && TApplication.locusList.get(i).getSpeed() < 40) {
                listColor.add(Color.YELLOW);
            }
            if (TApplication.locusList.get(i).getSpeed() >= 40) {
                listColor.add(Color.GREEN);
            }
        }

        mPolyline = mAMap.addPolyline(options.width(15).colorValues(listColor).useGradient(true));

        // A short track of fewer than 10 points only centres on its first point and keeps the
        // zoom. A longer track is fitted into view with 20 px of padding. A track with no points
        // would fail at get(0), which is why init calls this only when the list is not empty.
        if (points.size() < 10) {
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));
        } else {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();//设置边界
            for (int i = 0; i < points.size(); i++) {
                boundsBuilder.include(points.get(i));
            }
            LatLngBounds bounds = boundsBuilder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
        }

        // poi_s marks the first recorded point and poi_e marks the last.
        mAMap.addMarker(new MarkerOptions().position(points.get(0)).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.poi_s)));
        mAMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.poi_e)));
    }

    /**
     * 设置轨迹详情数据
     *
     * @param bean
     */
    private void setPointMessage(CarLocusBean bean) {
        tvPointDistance.setText(bean.getDistance() + "km");
        tvSpeed.setText(String.valueOf(bean.getSpeed()) + "km/h");
        tvDateTime.setText(bean.getRecordTime());
    }

    /**
     * 线路播放
     */
    private void startMove() {
        // Does nothing until init has loaded a track, so tapping play on an empty screen is
        // harmless.
        if (points == null || points.isEmpty()) {
            return;
        }
        // Resetting playNumber and starting a new loop makes the labels replay from the first
        // record, even if a replay is already running.
        flag = true;
        playNumber = 0;
        refresh();

        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue));
        LatLng drivePoint = points.get(0);

        // Finds the track index nearest to the starting point, puts the starting point there, and
        // animates only from that index onward. subList is a view, so points and the marker's list
        // share the same elements.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        //设置平滑移动的轨迹list
        smoothMarker.setPoints(subList);

        //设置平滑移动的总时间
        smoothMarker.setTotalDuration(points.size());

        //开始移动
        smoothMarker.startSmoothMove();

        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));

        // Shows the detail panel without changing isBtn, which records only the info button's own
        // toggles.
        infoCarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_amap_car_locus;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {

        titleView = (CustomToolbar) findViewById(R.id.activity_amap_car_locus_map_viewTitle);
        title_padding = findViewById(R.id.activity_amap_car_locus_map_title_padding);
        mMapView = (MapView) findViewById(R.id.activity_amap_car_now_map_viewMap);
        // Hides every direct ImageView child of the map view; other kinds of children stay
        // visible.
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View view = mMapView.getChildAt(i);
            if (view instanceof ImageView) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        infoCarLayout = (LinearLayout) findViewById(R.id.activity_new_amap_car_locus_infoLayout);
        linLayout = (LinearLayout) findViewById(R.id.activity_new_amap_car_Line);
        btn_play = (FloatingActionButton) findViewById(R.id.activity_new_amap_btnPlay);
        carInfoBtn = (Button) findViewById(R.id.activity_amap_car_locus_map_infoBtn);
        carBtn = (Button) findViewById(R.id.activity_new_amap_btnCar);
        tvDistance = (TextView) findViewById(R.id.activity_amap_car_locus_map_tvDistance);
        txt_startTime = (TextView) findViewById(R.id.activity_new_amap_locus_timeStart);
        txt_endTime = (TextView) findViewById(R.id.activity_new_amap_locus_timeEnd);
        tvBeginLocation = (TextView) findViewById(R.id.activity_amap_car_locus_map_tvBeginLocation);
        tvEndLocation = (TextView) findViewById(R.id.activity_amap_car_locus_map_tvEndLocation);
        tvPointDistance = (TextView) findViewById(R.id.activity_new_amap_car_locus_map_tvDistance);
        tvSpeed = (TextView) findViewById(R.id.activity_new_amap_car_locus_map_tvSpeed);
        tvDateTime = (TextView) findViewById(R.id.activity_new_amap_car_locus_map_tvDateTime);
    }

    @Override
    protected void init() {
        // Depends on findViews having already set mMapView and titleView.
        mAMap = mMapView.getMap();
        titleView.setMainTitle(TApplication.carThreadBean.getCarMark());
        titleView.setMainLeftArrow(titleView, this);

        smoothMarker = new SmoothMoveMarker(mAMap);

        // The screen size is stored once and used as the on-screen bounds check in the move
        // listener.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        projection = mAMap.getProjection();

        settings = mAMap.getUiSettings();
        settings.setLogoBottomMargin(-50);
        settings.setRotateGesturesEnabled(false);

        settings.setZoomPosition(1);//调整缩放按钮位置


        // The title padding view stays only on API 19 and API 22 or higher; other older versions
        // remove it.
        if (android.os.Build.VERSION.SDK_INT < 22 && android.os.Build.VERSION.SDK_INT != 19) {
            title_padding.setVisibility(View.GONE);
        }

        if (TApplication.locusList != null && TApplication.locusList.size() > 0) {
            getLatLngData(TApplication.locusList);

            // Records are in time order: the first gives the start time, and the last gives the
            // end time and the total distance shown on the info button, for example "12.5\nKM".
            txt_endTime.setText(TApplication.locusList.get(TApplication.locusList.size() - 1).getRecordTime());
            txt_startTime.setText(TApplication.locusList.get(0).getRecordTime());

            carInfoBtn.setText(TApplication.locusList.get(TApplication.locusList.size() - 1).getDistance() + "\nKM");
        }

        //设置Marker点击事件监听
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Blocks the info window and returns false, so the map's default marker-click
                // handling still happens.
                marker.setInfoWindowEnable(false);
                return false;
            }
        });

        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {

            @Override
            public void move(double v) {
                // Move callbacks may not arrive on the main thread, so the screen-position checks
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        linLayout.getLocationOnScreen(linLayoutLocation);
                        infoCarLayout.getLocationOnScreen(infoLocation);
                        linY = linLayoutLocation[1];
                        linInfoY = linLayoutLocation[1];

                        // The camera recentres when the car's screen point goes outside the
                        // display or below the top of the bottom bar. For example, with linY 1500
                        // a car at y 1600 is recentred. carLocationLat is set only at these
                        // moments.
                        point = projection.toScreenLocation(smoothMarker.getPosition());

                        if (point.x < 0 || point.y < 0 || point.x > width
                                || point.y > height || point.y > linY || point.y > linInfoY) {
                            carLocationLat = smoothMarker.getPosition();
                            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(carLocationLat));
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void widgetListener() {

        btn_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startMove();
            }
        });

        carInfoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isBtn says whether the last tap on this button showed the panel; each tap flips
                // both the panel and the flag.
                if (isBtn) {
                    infoCarLayout.setVisibility(View.GONE);
                    isBtn = false;

                } else {
                    infoCarLayout.setVisibility(View.VISIBLE);
                    isBtn = true;

                }
            }
        });

        carBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays null until the first automatic recentre during a replay, so before that
                // the car button does nothing.
                if (carLocationLat != null) {
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(carLocationLat));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets its own lifecycle calls; each Activity callback below passes on to the
        // matching MapView method.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both fields ends the replay loop at its next check. Removing queued messages
        // stops label updates from arriving after the views are destroyed.
        flag = false;
        replayThread = null;
        handler.removeCallbacksAndMessages(null);
        smoothMarker.destroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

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
}
