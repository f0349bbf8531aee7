/*
 * An app upgrade prompt dialog. Every constructor calls init, which stops the dialog from closing
 * on Back or an outside touch, inflates R.layout.new_view_update_dialog, binds its views and wires
 * the default button actions. setUpdateBean then picks, from the result code, which buttons
 * appear. Pressing Update hides the buttons, shows the progress bar and starts the download
 * through UpdateApkUtil, whose listener broadcasts the percentage done and installs the APK when
 * it finishes. By default Cancel kills the whole process, while Skip only closes the dialog.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UpdateBean;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.UpdateApkUtil;

/**
 * 升级提示对话框
 */

public class UpdateDialogView extends Dialog {
	/**
	 * 【取消】按钮ID
	 */
	public static final int ID_BUTTON_CANCLE = R.id.view_update_dialog_btn_cancle;

	/**
	 * 【跳过】按钮ID
	 */
	public static final int ID_BUTTON_SKIP = R.id.view_update_dialog_btn_skip;

	/**
	 * 【确认】按钮ID
	 */
	public static final int ID_BUTTON_UPDATE = R.id.view_update_dialog_btn_update;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 提示标题
	 */
	private TextView txt_Title;

	/**
	 * 提示信息
	 */
	private TextView txt_Message;

	// 以下View表示布局
	private View view_Title;

	private View view_Buttons;

	private LinearLayout view_Custom;

	/**
	 * 用于显示其他类型内容的view布局 这个布局在最中间
	 */
	private View view_Content;

	/**
	 * 用于显示安装进度的view布局
	 */
	private View view_Progress;

	/**
	 * progressBar is public; widgetListener makes it visible when the download starts but never
	 * sets its value, because progress leaves the dialog only as a broadcast.
	 */
	public NumberProgressBar progressBar;

	/**
	 * 【取消】按钮
	 */
	private Button btnCancle;

	/**
	 * 【升级】按钮
	 */
	private Button btnUpdate;

	/**
	 * 【跳过】按钮
	 */
	private Button btnSkip;

	/**
	 * 对话框窗口
	 */
	private Window window = null;

	/**
	 * 升级实体类
	 */
	private UpdateBean updateBean;

	/**
	 * 升级apk类
	 */
	private UpdateApkUtil updateApkUtil;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public UpdateDialogView(Context context) {
		super(context, R.style.dialog_style);

		init(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param theme
	 */
	public UpdateDialogView(Context context, int theme) {
		super(context, theme);

		init(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param cancelable
	 */
	public UpdateDialogView(Context context, Boolean cancelable) {
		super(context, R.style.dialog_style);

		init(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	public UpdateDialogView(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

		init(context);
	}

	/**
	 * 控件事件
	 */
	private void widgetListener() {
		this.btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				view_Buttons.setVisibility(View.GONE);
				// setUpdateBean must have been called first, because updateBean is read here; any
				// "&amp;" entity in the URL is turned back into a plain ampersand before the
				// download starts.
				updateApkUtil.startDownLoading(updateBean.getUrl().replace(
						"&amp;", "&"));
			}
		});

		this.btnSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

				// 关闭当前app
				android.os.Process.killProcess(android.os.Process.myPid());
				// Unless it is replaced through setBtnCancle, Cancel ends the whole app and not
				// just the dialog: killProcess stops this process by its own PID.
				System.exit(0);
			}
		});

		updateApkUtil.setDownListener(new UpdateApkUtil.DownListener() {

			@Override
			public void progress(int progress, int max) {
				// The percentage is computed in float: progress 50 of max 200 gives 50/200 = 0.25,
				// times 100 = 25, truncated to int. It is broadcast under the key from
				// R.string.intent_getProgress_key and is not set on progressBar here.
				Bundle bundle = new Bundle();
				bundle.putInt(
						ResourceUtil.getString(context,
								R.string.intent_getProgress_key),
						(int) ((float) ((float) progress / (float) max) * (float) 100));
				IntentUtil
						.sendBroadcast(
								context,
								"com.zalnolor.CarManagementCommon.action.action_updateAPP",
								bundle);
			}

			@Override
			public void downLoadOver() {
				dismiss();
				updateApkUtil.installApk();
			}
		});
	}

	/**
	 * 初始化方法
	 * 
	 * @param context
	 */
	protected void init(Context context) {
		this.context = context;

		// 设置点击返回按钮不可以进行关闭
		setCancelable(false);

		// 设置提示框不可以通过点击外部区域进行关闭
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.new_view_update_dialog);

		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);

		// 初始化控件
		this.view_Title = findViewById(R.id.view_update_dialog_view_title);
		this.view_Buttons = findViewById(R.id.view_update_dialog_view_buttons);
		this.view_Custom = (LinearLayout) findViewById(R.id.view_update_dialog_view_custom);
		this.view_Content = findViewById(R.id.view_update_dialog_view_content);

		this.txt_Title = (TextView) findViewById(R.id.view_update_dialog_txt_title);
		this.txt_Message = (TextView) findViewById(R.id.view_update_dialog_txt_message);
		this.progressBar = (NumberProgressBar) findViewById(R.id.view_update_dialog_pb_progress);
		this.btnUpdate = (Button) findViewById(R.id.view_update_dialog_btn_update);
		this.btnCancle = (Button) findViewById(R.id.view_update_dialog_btn_cancle);
		this.btnSkip = (Button) findViewById(R.id.view_update_dialog_btn_skip);

		// UpdateApkUtil is created before widgetListener runs, because widgetListener registers
		// the download listener on it.
		this.updateApkUtil = new UpdateApkUtil(getContext());

		widgetListener();
	}

	/**
	 * 设置【取消】按钮点击事件
	 * 
	 * @param listener
	 */
	public void setBtnCancle(final OnClickListener listener) {
		// A View keeps a single OnClickListener, so this replaces the default cancel action from
		// widgetListener, process kill included; the callback gets ID_BUTTON_CANCLE and null data.
		this.btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(UpdateDialogView.this,
						UpdateDialogView.ID_BUTTON_CANCLE, null);
			}
		});
	}

	/**
	 * 设置【跳过】按钮点击事件
	 * 
	 * @param listener
	 */
	public void setBtnSkip(final OnClickListener listener) {
		// This replaces the default dismiss action, so the dialog stays open unless the listener
		// dismisses it; the callback gets ID_BUTTON_SKIP.
		this.btnSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(UpdateDialogView.this,
						UpdateDialogView.ID_BUTTON_SKIP, null);
			}
		});
	}

	/**
	 * 设置提示内容
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		this.txt_Message.setVisibility(View.VISIBLE);
		this.txt_Message.setText(message);
	}

	/**
	 * 设置【跳过】按钮文字
	 */
	public void setRightBtn(String string) {
		this.btnSkip.setText(string);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.view_Title.setVisibility(View.VISIBLE);
		this.txt_Title.setText(title);
	}

	/**
	 * 设置升级参数
	 * 
	 * @param map
	 */
	public void setUpdateBean(UpdateBean map) {
		// Result code 0 shows the button row with Skip and 1 shows it with Cancel, and both then
		// show Update. -1 or any other value returns early: no button is made visible, but the
		// bean is still stored.
		this.updateBean = map;

		// 0显示【跳过】按钮，1显示【取消】按钮，其他值不显示按钮
		switch (map.getResultCode()) {
		case -1:
			return;
		case 0:
			this.view_Buttons.setVisibility(View.VISIBLE);

			this.btnSkip.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.view_Buttons.setVisibility(View.VISIBLE);

			this.btnCancle.setVisibility(View.VISIBLE);
			break;
		default:
			return;
		}

		this.btnUpdate.setVisibility(View.VISIBLE);
	}

	/**
	 * 自定义接口
	 */
	public interface OnClickListener {
		/**
		 * which is one of the ID_BUTTON_* constants; both callers shown pass null data.
		 */
		public void onClick(UpdateDialogView dialogView, int which, Object data);
	}
}
