// Stand-in for Amap's OfflineMapManager: "downloads" a named city in steps on the main looper, reporting progress; keeps the finished ones stored and the unfinished ones for the app's run.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;
import java.util.Map;

public class OfflineMapManager {
    static final int LOADING = 0, WAITING = 2, PAUSE = 3, SUCCESS = 4;
    private static final long STEP_MS = 300;
    private static final int STEP_PERCENT = 10;

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    public interface OfflineLoadedListener {
        void onVerifyComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences finished;
    private final OfflineMapDownloadListener listener;
    private static final ArrayList<OfflineMapCity> downloading = new ArrayList<>();
    private final Runnable step = this::step;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        finished = context.getSharedPreferences("amap_offline_maps", Context.MODE_PRIVATE);
    }

    /** The stored maps are checked at once; the listener hears so on the main looper. */
    public void setOnOfflineLoadedListener(final OfflineLoadedListener loadedListener) {
        // Nothing is checked here; the callback is only posted, while Amap calls it after checking
        // the device's offline data.
        handler.post(loadedListener::onVerifyComplete);
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : finished.getAll().entrySet()) {
            list.add(new OfflineMapCity(e.getKey(), (Long) e.getValue(), 100, SUCCESS));
        }
        return list;
    }

    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        return new ArrayList<>(downloading);
    }

    /** Queues the city (or resumes it if paused); a city already downloaded is left as it is. */
    public void downloadByCityName(String name) throws AMapException {
        if (name == null || name.trim().isEmpty()) throw new AMapException("无效的参数 - IllegalArgumentException");
        if (finished.contains(name)) return;
        OfflineMapCity city = find(name);
        if (city == null) {
            // Any non-blank new name is accepted and nothing is fetched, unlike Amap, which
            // downloads real map data; the size comes from the name's hash, 8 to 47 MiB.
            city = new OfflineMapCity(name, (8 + (name.hashCode() & 0x7fffffff) % 40) * 1024L * 1024, 0, WAITING);
            downloading.add(city);
        } else if (city.state == PAUSE) {
            city.state = WAITING;
        }
        startNext();
    }

    /** Pauses the running and waiting downloads. */
    public void pause() {
        handler.removeCallbacks(step);
        for (OfflineMapCity c : downloading) {
            if (c.state == LOADING || c.state == WAITING) {
                c.state = PAUSE;
                listener.onDownload(PAUSE, c.completeCode, c.getCity());
            }
        }
    }

    public void remove(final String name) {
        OfflineMapCity city = find(name);
        final boolean found = city != null || finished.contains(name);
        if (city != null) {
            downloading.remove(city);
            if (city.state == LOADING) {
                handler.removeCallbacks(step);
                startNext();
            }
        }
        finished.edit().remove(name).apply();
        handler.post(() -> listener.onRemove(found, name, found ? "" : "没有该城市"));
    }

    /** Stops this manager's work; its unfinished cities stay, paused, for the next manager. */
    public void destroy() {
        handler.removeCallbacks(step);
        for (OfflineMapCity c : downloading) {
            if (c.state == LOADING || c.state == WAITING) c.state = PAUSE;
        }
    }

    private OfflineMapCity find(String name) {
        for (OfflineMapCity c : downloading) if (c.getCity().equals(name)) return c;
        return null;
    }

    private OfflineMapCity loading() {
        for (OfflineMapCity c : downloading) if (c.state == LOADING) return c;
        return null;
    }

    private void startNext() {
        if (loading() != null) return;
        for (OfflineMapCity c : downloading) {
            if (c.state == WAITING) {
                c.state = LOADING;
                handler.postDelayed(step, STEP_MS);
                return;
            }
        }
    }

    private void step() {
        OfflineMapCity c = loading();
        if (c == null) return;
        // Progress is simulated at 10 per cent per 300 ms step, so a city always completes after
        // ten steps, about 3 s, whatever its size.
        c.completeCode = Math.min(100, c.completeCode + STEP_PERCENT);
        if (c.completeCode < 100) {
            listener.onDownload(LOADING, c.completeCode, c.getCity());
            handler.postDelayed(step, STEP_MS);
            return;
        }
        c.state = SUCCESS;
        downloading.remove(c);
        finished.edit().putLong(c.getCity(), c.getSize()).apply();
        listener.onDownload(SUCCESS, 100, c.getCity());
        startNext();
    }
}
