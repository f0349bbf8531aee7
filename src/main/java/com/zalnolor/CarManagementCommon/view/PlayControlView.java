/*
 * A control bar for track playback: a RelativeLayout that inflates R.layout.view_play_control and
 * exposes a play/pause button, a speed button and a public SeekBar. Each constructor runs
 * init(Context), which attaches the layout and then calls the protected findViews, widgetListener
 * and init hooks in that order; the last two are empty here so subclasses can fill them. Callers
 * supply the icons and listeners through the setters, so the playback logic lives outside this
 * view.
 */
package com.zalnolor.CarManagementCommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zalnolor.CarManagementCommon.R;

/**
 * 轨迹回放控制类
 */

public class PlayControlView extends RelativeLayout {
	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 加载的布局
	 */
	private View view_Parent;

	// 以下是要初始化的子控件

	/**
	 * 播放状态
	 */
	ImageButton imageButtonPlay;

	/**
	 * 当前播放速度
	 */
	ImageButton imageButtonSpeed;

	/**
	 * 时间控制条
	 */
	public SeekBar seekBar;

	public PlayControlView(Context context) {
		super(context);
		init(context);
	}

	public PlayControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 初始化当前布局
	 * 
	 * @param context
	 */
	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.context = context;

		view_Parent = LayoutInflater.from(this.context).inflate(
				R.layout.view_play_control, null);

		// 在布局的下面添加当前布局
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Attaching the layout first lets findViews locate the buttons through this view's own
		// findViewById.
		addView(this.view_Parent, layoutParams);

		// 初始化以上所有的控件
		findViews();

		// 设置控件监听
		widgetListener();

		// 初始化其他内容
		init();
	}

	/**
	 * 初始化控件
	 */
	protected void findViews() {
		imageButtonPlay = (ImageButton) findViewById(R.id.view_play_control_imgb_play);
		imageButtonSpeed = (ImageButton) findViewById(R.id.view_play_control_imgb_Speed);
		// seekBar is public, so callers can also set its max and progress directly instead of only
		// through setOnSeekBarChangeListener.
		seekBar = (SeekBar) findViewById(R.id.view_play_control_imgb_seekBar);
	}

	/**
	 * 设置其他内容
	 */
	protected void init() {

	}

	/**
	 * 设置【播放/暂停】按钮背景
	 */
	public void setImageButtonPlayBackground(int resID) {
		// setBackgroundResource replaces the whole background, so callers switch between play and
		// pause icons by passing a different drawable ID on each state change.
		this.imageButtonPlay.setBackgroundResource(resID);
	}

	/**
	 * 设置【播放/暂停】按钮监听
	 */
	public void setImageButtonPlayListener(OnClickListener clickListener) {
		this.imageButtonPlay.setOnClickListener(clickListener);
	}

	/**
	 * 设置【按钮控制回放速度】按钮背景
	 */
	public void setImageButtonSpeedBackground(int resID) {
		this.imageButtonSpeed.setBackgroundResource(resID);
	}

	/**
	 * 设置【按钮控制回放速度】按钮监听
	 */
	public void setImageButtonSpeedListener(OnClickListener clickListener) {
		this.imageButtonSpeed.setOnClickListener(clickListener);
	}

	/**
	 * 设置【轨迹回放滑动条的监听事件】
	 * 
	 * @param onSeekBarChangeListener
	 */
	public void setOnSeekBarChangeListener(
			SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		// A SeekBar holds one change listener, so a later call replaces the earlier one.
		this.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	/**
	 * 设置控件监听
	 */
	protected void widgetListener() {

	}
}
