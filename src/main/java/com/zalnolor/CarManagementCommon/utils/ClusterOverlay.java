package com.zalnolor.CarManagementCommon.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalnolor.CarManagementCommon.bean.ClusterBean;
import com.zalnolor.CarManagementCommon.interf.ClusterClickListener;
import com.zalnolor.CarManagementCommon.interf.ClusterItem;
import com.zalnolor.CarManagementCommon.interf.ClusterRender;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合：groups the items whose screen positions lie within clusterSize pixels of a cluster's
 * centre, shows one marker per cluster and regroups after every camera change.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap mAMap;
    private final Context mContext;
    private final List<ClusterItem> mPoints;
    private final List<ClusterBean> mClusters = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final int mClusterSize;
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;

    /**
     * @param clusterSize 聚合范围（像素）
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        mAMap = amap;
        mPoints = clusterItems == null ? new ArrayList<ClusterItem>() : new ArrayList<>(clusterItems);
        mClusterSize = clusterSize;
        mContext = context;
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
        // Drawn after the caller has set the renderer and the click listener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                assignClusters();
            }
        });
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        mClusterClickListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        assignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (mClusterClickListener != null && object instanceof ClusterBean) {
            mClusterClickListener.onClick(marker, ((ClusterBean) object).getClusterItems());
            return true;
        }
        return false;
    }

    /**
     * Regroups all items at the current camera and redraws the cluster markers.
     */
    private void assignClusters() {
        Projection projection = mAMap.getProjection();
        List<Point> centres = new ArrayList<>();
        mClusters.clear();
        for (ClusterItem item : mPoints) {
            Point p = projection.toScreenLocation(item.getPosition());
            ClusterBean cluster = null;
            for (int i = 0; i < mClusters.size(); i++) {
                Point c = centres.get(i);
                if (Math.hypot(p.x - c.x, p.y - c.y) < mClusterSize) {
                    cluster = mClusters.get(i);
                    break;
                }
            }
            if (cluster == null) {
                cluster = new ClusterBean(item.getPosition());
                mClusters.add(cluster);
                centres.add(p);
            }
            cluster.addClusterItem(item);
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        for (ClusterBean cluster : mClusters) {
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(cluster.getCenterLatLng())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(clusterView(cluster))));
            marker.setObject(cluster);
            cluster.setMarker(marker);
            mMarkers.add(marker);
        }
    }

    /**
     * The renderer's background with the number of cars, or the plate of a single car.
     */
    private TextView clusterView(ClusterBean cluster) {
        int count = cluster.getClusterCount();
        TextView textView = new TextView(mContext);
        textView.setText(count == 1 ? cluster.getClusterItems().get(0).getCarMark() : String.valueOf(count));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        if (mClusterRender != null) {
            textView.setBackground(mClusterRender.getDrawAble(count));
        }
        return textView;
    }
}
