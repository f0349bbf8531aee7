/*
 * A full-screen popup with three choices: take a photo with the camera, pick one from the gallery,
 * or cancel. Each choice first dismisses the popup. The two image choices then start an activity
 * for result from the stored context, so that context must be an Activity that handles request
 * codes 10 (camera) and 11 (album) in onActivityResult. The constructor inflates the layout and
 * binds its views before calling setPopConfig and widgetListener, since both use those fields.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.baseproject.config.FileConfigs;

import java.io.File;

public class TakePhotoView extends BasePopupWindow {

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 显示的控件
	 */
	private View contentView;

	/**
	 * 拍照按钮
	 */
	private TextView btn_take_photo;

	/**
	 * 相册按钮
	 */
	private TextView btn_album;
	/**
	 * cancle_Layout
	 */
	private LinearLayout ll_cancel;

	public TakePhotoView(Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_take_photo, null);

		btn_take_photo = (TextView) contentView.findViewById(R.id.txt_take_photo);
		btn_album = (TextView) contentView.findViewById(R.id.txt_album);
		
		ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);

		setPopConfig();
		widgetListener();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setPopConfig() {
		this.setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		this.setFocusable(true);

		// 设置颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xcc000000);

		// The 0xcc alpha byte darkens the screen behind the popup while leaving it partly visible.
		this.setBackgroundDrawable(dw);

		this.setOutsideTouchable(true);
	}

	@Override
	protected void widgetListener() {
		// 打开照相机
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				// EXTRA_OUTPUT makes the camera app write the image to
				// FileConfigs.PATH_IMAGE_TEMP, so the result for request code 10 is read from that
				// file.
				Uri imageUri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				((Activity) context).startActivityForResult(intent, 10);
			}
		});

		// 打开手机相册
		btn_album.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				// ACTION_PICK over the external images URI lets the user choose an existing
				// picture; its URI comes back in the result Intent for request code 11.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				((Activity) context).startActivityForResult(intent, 11);
			}
		});

		ll_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
