// Stand-in for Amap's AMapNaviView: a plain view drawing the navigator's straight route and the car's position on it.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.navi.model.NaviLatLng;

public class AMapNaviView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMapNaviViewListener listener;
    private boolean loaded;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing in this stub and ignores the saved state, unlike Amap's view, which sets up its
     * map here.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        post(refresh);
    }

    public void onPause() {
        removeCallbacks(refresh);
    }

    public void onDestroy() {
        removeCallbacks(refresh);
    }

    /** Reports the view loaded once it first has a size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            post(() -> {
                if (listener != null) listener.onNaviViewLoaded();
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints a flat background with the route as straight lines, unlike Amap's view, which
        // shows a real map under the route.
        canvas.drawColor(0xFFE8E4DA);
        AMapNavi navi = AMapNavi.current();
        if (navi == null || navi.route.size() < 2) return;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (NaviLatLng p : navi.route) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        float margin = 40 * getResources().getDisplayMetrics().density;
        double k = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double scale = Math.min((getWidth() - 2 * margin) / Math.max(1e-9, (maxLng - minLng) * k),
                (getHeight() - 2 * margin) / Math.max(1e-9, maxLat - minLat));
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        double midLat = (minLat + maxLat) / 2, midLng = (minLng + maxLng) / 2;
        paint.setStrokeWidth(margin / 4);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF1E88E5);
        for (int i = 0; i + 1 < navi.route.size(); i++) {
            NaviLatLng a = navi.route.get(i), b = navi.route.get(i + 1);
            canvas.drawLine(cx + (float) ((a.getLongitude() - midLng) * k * scale), cy - (float) ((a.getLatitude() - midLat) * scale),
                    cx + (float) ((b.getLongitude() - midLng) * k * scale), cy - (float) ((b.getLatitude() - midLat) * scale), paint);
        }
        NaviLatLng p = navi.position;
        if (p != null) {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(cx + (float) ((p.getLongitude() - midLng) * k * scale), cy - (float) ((p.getLatitude() - midLat) * scale), margin / 3, paint);
        }
    }
}
