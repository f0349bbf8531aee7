package com.zalnolor.CarManagementCommon.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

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
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航语音播报：speaks the navigator's texts with the platform's TextToSpeech. Texts that arrive
 * before the engine is ready wait in a queue and are spoken once it is.
 */
public class TTSControllerUtils implements AMapNaviListener {
    private static final String TAG = "TTSControllerUtils";
    private static TTSControllerUtils instance;

    private final Context context;
    private final List<String> mTexts = new ArrayList<>();
    private TextToSpeech tts;
    private boolean isReady;

    private TTSControllerUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TTSControllerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TTSControllerUtils(context);
        }
        return instance;
    }

    public synchronized void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onEngineReady(status);
                }
            });
        }
    }

    private synchronized void onEngineReady(int status) {
        isReady = tts != null && status == TextToSpeech.SUCCESS;
        if (isReady) {
            for (String text : mTexts) {
                speak(text);
            }
        }
        mTexts.clear();
    }

    private synchronized void speak(String text) {
        if (tts == null || text == null || text.length() == 0) {
            return;
        }
        if (!isReady) {
            mTexts.add(text);
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        Log.i(TAG, "播报：" + text);
    }

    public synchronized void stopSpeaking() {
        mTexts.clear();
        if (tts != null) {
            tts.stop();
        }
    }

    public synchronized void destroy() {
        stopSpeaking();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        isReady = false;
        instance = null;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        speak(text);
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }
}
