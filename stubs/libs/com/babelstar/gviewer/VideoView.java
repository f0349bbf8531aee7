// Stand-in for babelstar gviewer's VideoView (the video stream): a dark frame naming the device, channel and server, and whether it plays.
package com.babelstar.gviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDevIdno, mName, mChnName;
    private int mChannel;
    private volatile boolean mPlaying;
    private volatile long mFrames;

    public VideoView(Context context) { super(context); }
    public VideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewInfo(String devIdno, String name, int channel, String chnName) {
        mDevIdno = devIdno;
        mName = name;
        mChannel = channel;
        mChnName = chnName;
        setContentDescription(name + " " + chnName);
        postInvalidate();
    }

    public void StartAV() {
        // No stream is opened: this only flags playing when NetClient was started and a device is
        // set, where the real view shows the channel's live video.
        mPlaying = NetClient.isInitialized() && mDevIdno != null;
        mFrames = 0;
        postInvalidate();
    }

    public void StopAV() {
        mPlaying = false;
        postInvalidate();
    }

    public boolean isPlaying() { return mPlaying; }

    /** Called from the app's redraw thread: counts a frame and redraws. */
    public void updateView() {
        if (mPlaying) mFrames++;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(20, 20, 20));
        float size = 14 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(size);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float x = getWidth() / 2f, y = getHeight() / 2f - size;
        if (mName == null) {
            canvas.drawText("未选择通道", x, y + size, mPaint);
            return;
        }
        canvas.drawText(mName + "  " + mChnName + " (" + (mChannel + 1) + ")", x, y, mPaint);
        String server = NetClient.getDirSvr();
        canvas.drawText(server == null ? "" : "服务器 " + server, x, y + size * 1.5f, mPaint);
        mPaint.setColor(mPlaying ? Color.GREEN : Color.LTGRAY);
        canvas.drawText(mPlaying ? "播放中 · " + mFrames + " 帧" : "已停止", x, y + size * 3f, mPaint);
    }
}
