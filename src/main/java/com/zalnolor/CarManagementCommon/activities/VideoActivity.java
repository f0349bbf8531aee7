/*
 * Plays live video from one terminal in a VideoView; the terminal's ID comes from the launching
 * Intent. Each of the five channel buttons points NetClient at the video server named in a string
 * resource, selects a channel index from 0 to 4 on the view and starts the stream. It also starts
 * an UpdateViewThread that redraws the view and stops the thread it replaces. init warns when the
 * network is not Wi-Fi and calls NetClient.Initialize, and onDestroy stops the redraw thread and
 * the stream before calling NetClient.UnInitialize.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.babelstar.gviewer.NetClient;
import com.babelstar.gviewer.VideoView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

public class VideoActivity extends BaseFragmentActivity {
	private CustomToolbar viewTitle;
	private VideoView mVideoImage;
	private Button btnChanel1,btnChanel2,btnChanel3,btnChanel4,btnChanel5;
	/**
	 * Current redraw thread, or null before the first channel click and after onDestroy; each new
	 * UpdateViewThread ends the one held here.
	 */
	private UpdateViewThread mUpdateViewThread = null;
	
	private String strTerminalID;

	/**
	 * 网络环境是否为wifi
	 */
	private static boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnChanel1:
				NetClient.SetDirSvr(getString(R.string.setting_video_server),getString(R.string.setting_video_server),6605,0);

				// Button n maps to channel index n-1 and label "CHn", here index 0 and "CH1";
				// strTerminalID must already have been set by initGetData.
				mVideoImage.setViewInfo(strTerminalID, strTerminalID, 0, "CH1");
				mVideoImage.StartAV();
				
				mUpdateViewThread = new UpdateViewThread();
				mUpdateViewThread.start();
				
				break;
			case R.id.btnChanel2:
				NetClient.SetDirSvr(getString(R.string.setting_video_server),getString(R.string.setting_video_server),6605,0);

				mVideoImage.setViewInfo(strTerminalID, strTerminalID, 1, "CH2");
				mVideoImage.StartAV();
				mUpdateViewThread = new UpdateViewThread();
				mUpdateViewThread.start();
				break;
			case R.id.btnChanel3:
				NetClient.SetDirSvr(getString(R.string.setting_video_server),getString(R.string.setting_video_server),6605,0);

				mVideoImage.setViewInfo(strTerminalID, strTerminalID, 2, "CH3");
				mVideoImage.StartAV();
				mUpdateViewThread = new UpdateViewThread();
				mUpdateViewThread.start();
				break;
			case R.id.btnChanel4:
				NetClient.SetDirSvr(getString(R.string.setting_video_server),getString(R.string.setting_video_server),6605,0);

				mVideoImage.setViewInfo(strTerminalID, strTerminalID, 3, "CH4");
				mVideoImage.StartAV();
				mUpdateViewThread = new UpdateViewThread();
				mUpdateViewThread.start();
				break;
			case R.id.btnChanel5:
				NetClient.SetDirSvr(getString(R.string.setting_video_server),getString(R.string.setting_video_server),6605,0);

				mVideoImage.setViewInfo(strTerminalID, strTerminalID, 4, "CH5");
				mVideoImage.StartAV();
				mUpdateViewThread = new UpdateViewThread();
				mUpdateViewThread.start();
				break;
			default:
				break;
			}
		}
	};
	
	private class UpdateViewThread extends Thread {
		/**
		 * volatile so that a setExit call made from the UI thread is seen by the loop in run.
		 */
		private volatile boolean isExit = false;
		private boolean isPause = false;

		UpdateViewThread() {
			// mUpdateViewThread still holds the previous thread here, because the field is
			// assigned only after this constructor finishes.
			if (mUpdateViewThread != null) mUpdateViewThread.setExit(true);
		}

		public void run() {
			// Redraws about every 20 ms while not paused and checks every 100 ms while paused; an
			// interrupt is only logged and the loop goes on, so only isExit ends it.
			while (isExit == false) {
				try {
					if (isPause == false) {
						mVideoImage.updateView();
						sleep(20);
					} else {
						sleep(100);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isExit = true;
		}

		public void setExit(boolean isExit) {
			this.isExit = isExit;
		}
	}
	@Override
	protected void findViews() {
		mVideoImage = (VideoView) findViewById(R.id.imageView1);
		btnChanel1 =  (Button)findViewById(R.id.btnChanel1);
		btnChanel1.setOnClickListener(itemsOnClick);
		btnChanel2 =  (Button)findViewById(R.id.btnChanel2);
		btnChanel2.setOnClickListener(itemsOnClick);
		btnChanel3 =  (Button)findViewById(R.id.btnChanel3);
		btnChanel3.setOnClickListener(itemsOnClick);
		btnChanel4=  (Button)findViewById(R.id.btnChanel4);
		btnChanel4.setOnClickListener(itemsOnClick);
		btnChanel5 =  (Button)findViewById(R.id.btnChanel5);
		btnChanel5.setOnClickListener(itemsOnClick);
		
		viewTitle = (CustomToolbar) findViewById(R.id.activity_video_viewTitle);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_video;
	}

	@Override
	protected void init() {
		viewTitle.setMainTitle("视频");
		
		//未连接WIFI时，提示用户进入设置界面
		if (!isWifi(VideoActivity.this)) {
			DialogUtil.showWarningDialog(this, "检测到您在使用手机流量观看视频监控，是否立即设置Wifi？", null,new DialogUtil.ConfirmClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					
					// Above API 10 this opens the general settings screen; on API 10 and below it
					// opens the wireless settings screen.
					if(Build.VERSION.SDK_INT>10 ){  
						startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));  
					}else{  
						startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)); 
					}
				}
			});
		}
		NetClient.Initialize();
	}

	@Override
	protected void initGetData() {
		// Reads the terminal ID under the key from the string resource intent_terminalID_key;
		// every channel button click uses it.
		strTerminalID = getIntent().getExtras().getString(
				ResourceUtil.getString(this, R.string.intent_terminalID_key));
	}

	@Override
	protected void onDestroy() {
	
		if(null != mUpdateViewThread){
			// This only signals the thread without joining it, so the thread stops at its next
			// loop check.
			mUpdateViewThread.setExit(true);
			
			mUpdateViewThread = null;
		}
		
		if(null != mVideoImage){
			mVideoImage.StopAV();
		}
		
		NetClient.UnInitialize();
		super.onDestroy();
	}

	@Override
	protected void widgetListener() {
		viewTitle.setMainLeftArrow(viewTitle, this);
	}
}
