/*
 * Shows and edits the signed-in user's profile held in TApplication.userInfoBean: init copies the
 * nickname, ID card, avatar, mobile and industry into the views, and each row's listener opens its
 * own editing screen. An avatar change passes the camera result (request code 10) or the gallery
 * result (code 11) to the system crop (code 12), which writes to FileConfigs.PATH_IMAGE_TEMP. That
 * file is then uploaded as Base64 on a RequestExecutor task. Broadcasts tie the parts together:
 * onReceive redraws views from the shared bean when a refresh action arrives. The nickname and
 * industry rows disable themselves on click, and the action_is_click broadcast this activity sends
 * on each resume enables them again.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.TakePhotoView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.io.File;

public class AccountActivity extends BaseFragmentActivity implements OnClickListener{

	private CustomToolbar toolbar;
	SimpleDraweeView sdvHeadPortrait;
	LinearLayout viewHeadPortrait;
	TextView tvNickName;
	TextView tvIndustry;
	TextView tvSex;
	TextView tvMobile;
	LinearLayout viewNickName;
	LinearLayout	activity_account_view_industry;
	/**
	 * Picture-source popup. It is created in initGetData and shown only when the portrait row is
	 * tapped.
	 */
	private TakePhotoView mTakePhotoView;
	private LinearLayout txt_sex;
	private TextView txt_carId;
	private LinearLayout layout_Carid;
	private ImageView img_IdCard_right;
	/**
	 * The gpsUserList entry flagged as the current bind user, or null if there is none. An
	 * industry result writes its name and ID here.
	 */
	GpsUserBean currentBindUser;

	@Override
	protected void findViews() {
		toolbar = (CustomToolbar)findViewById(R.id.activity_account_tv_Toolbar);
		sdvHeadPortrait = (SimpleDraweeView)findViewById(R.id.activity_account_sdv_headPortrait);
		viewHeadPortrait = (LinearLayout)findViewById(R.id.activity_account_view_headPortrait);
		layout_Carid = (LinearLayout) findViewById(R.id.activity_account_view_ID_Card);
		viewNickName = (LinearLayout)findViewById(R.id.activity_account_view_nickName);
		tvNickName = (TextView)findViewById(R.id.activity_account_tv_nickName);
		txt_carId = (TextView) findViewById(R.id.activity_account_txt_IdCard);
		tvSex = (TextView)findViewById(R.id.activity_account_tv_sex);
		tvMobile = (TextView)findViewById(R.id.activity_account_tv_mobile);
		tvIndustry = (TextView)findViewById(R.id.activity_account_tv_industry);
		activity_account_view_industry = (LinearLayout)findViewById(R.id.activity_account_view_industry);
		txt_sex = (LinearLayout) findViewById(R.id.activity_account_view_sex);
		img_IdCard_right = (ImageView) findViewById(R.id.activity_account_txt_IdCard_right);
	}


	@Override
	protected int getContentViewId() {
		return R.layout.activity_account;
	}

	@Override
	protected void init() {
		toolbar.setMainTitle("个人信息");

		// Each field is written only when its value is non-empty, so blank values leave the
		// layout's default text.
		if(!TApplication.userInfoBean.getNickName().isEmpty()) {
			tvNickName.setText(TApplication.userInfoBean.getNickName());
		}
		// A known ID card number locks the row: the arrow is hidden and the row is disabled, so
		// its click listener no longer opens UpdateCarIdActivity.
		if (!TApplication.userInfoBean.getUserCardId().isEmpty()){
			txt_carId.setText(TApplication.userInfoBean.getUserCardId());
			img_IdCard_right.setVisibility(View.GONE);
			layout_Carid.setEnabled(false);
		}
		if(!TApplication.userInfoBean.getAvatar().isEmpty()) {
			sdvHeadPortrait.setImageURI(Uri.parse(TApplication.userInfoBean.getAvatar()));
		}
		if(!TApplication.userInfoBean.getUserName().isEmpty()) {
			tvMobile.setText(TApplication.userInfoBean.getUserName());
		}
		// The label shows TApplication.IndustryCategoryName when nothing is stored under
		// sp_industry_category_name or when the in-memory name is set. Otherwise the stored name
		// is shown.
		if(TApplication.userInfoBean.getIndustryCategoryID() > 0){
			// Only reached when the category ID is positive. The stored name comes from the
			// private preferences file named by sp_user_info and defaults to "" when the key is
			// missing.
			String industryCategoryName = SpUtil.getSpUtil(this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE).getSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_industry_category_name),"");
			if( TextUtils.isEmpty(industryCategoryName) || !TextUtils.isEmpty(TApplication.IndustryCategoryName) ) {
				tvIndustry.setText(TApplication.IndustryCategoryName) ;
			} else {
				tvIndustry.setText(industryCategoryName) ;
			}
		}

		// The loop has no break, so if several entries are flagged the last one wins. A null list
		// leaves currentBindUser null.
		if(TApplication.userInfoBean.getGpsUserList() != null) {
			for (GpsUserBean gpsUserListBean : TApplication.userInfoBean.getGpsUserList()) {
				if(gpsUserListBean.isCurrentBindUser()){
					currentBindUser = gpsUserListBean;
				}
			}
		}
	}

	@Override
	protected void initGetData() {
		// The popup must exist before the portrait row is tapped, because onClick uses it without
		// a null check.
		mTakePhotoView = new TakePhotoView(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// setFilterActions registers this action, so onReceive gets it and enables the nickname
		// and industry rows again after their editors return.
		IntentUtil.sendBroadcast(AccountActivity.this,"com.zalnolor.CarManagementCommon.action.action_is_click");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result: the intent data is ignored, and the crop input is the file at
		// PATH_IMAGE_TEMP.
		if(requestCode == 10 && resultCode == RESULT_OK){ //拍照
			File temp = new File(FileConfigs.PATH_IMAGE_TEMP);
			Uri dataUri = Uri.fromFile(temp);
			gotoCrop(dataUri);
		}
		else if(requestCode == 11 && resultCode == RESULT_OK){  //从相册
			// Gallery result with no intent returns early, so nothing is cropped.
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			gotoCrop(uri);
		}
		else if(requestCode == 12 && resultCode == RESULT_OK){ //裁切图片返回
			// Crop result: the upload starts only if the crop output exists at the temp path, the
			// same path the camera branch reads from.
			if(new File(FileConfigs.PATH_IMAGE_TEMP).exists()){
				upLoadPortrait(new File(FileConfigs.PATH_IMAGE_TEMP).getAbsolutePath());
			}
		}
		else if(resultCode == 13){

			//设置TextView的值
			Bundle bundle = data.getExtras();
			// Industry picker result, matched by result code 13 alone. Both keys come from string
			// resources, and a missing ID falls back to 0.
			String industryCategoryName = bundle.getString(ResourceUtil.getString(this, R.string.intent_getIndustryCategoryNameResultData_key));
			int industryCategoryID = bundle.getInt(ResourceUtil.getString(this, R.string.intent_getIndustryCategoryIDResultData_key),0);
			tvIndustry.setText(industryCategoryName);
			// With no bound user only the label changes. Otherwise the bound user's category name
			// and ID are updated in memory; no request is sent here.
			if(currentBindUser != null) {
				currentBindUser.setIndustryCategoryName(industryCategoryName);
				currentBindUser.setIndustryCategoryID(industryCategoryID);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the portrait row uses this activity as its listener; the other rows have their own
		// anonymous listeners.
		switch (v.getId()){
			case R.id.activity_account_view_headPortrait:
				mTakePhotoView.showAtLocation(v, Gravity.CENTER, 0, 0);
				break;
		}
	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();

		// These three actions are the ones onReceive handles. An action not added to the filter
		// never reaches it.
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_nickName");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_is_click");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		// The nickname action also redraws the ID card text, but unlike init it skips the empty
		// checks and does not lock the ID card row.
		if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_nickName")) {
			tvNickName.setText(TApplication.userInfoBean.getNickName());
			txt_carId.setText(TApplication.userInfoBean.getUserCardId());
		}
		else if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_headPortrait")) {
			sdvHeadPortrait.setImageURI(Uri.parse(TApplication.userInfoBean.getAvatar()));
		}
		else if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_is_click")) {
			viewNickName.setEnabled(true);
			activity_account_view_industry.setEnabled(true);
		}
	}

	/**
	 * Starts the platform crop action for a square 150x150 JPEG. Because return-data is false, the
	 * image arrives as a file at PATH_IMAGE_TEMP instead of in the result intent. The answer comes
	 * back under request code 12.
	 */
	private void gotoCrop(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		Uri dataUri = Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, dataUri);
		startActivityForResult(intent, 12);
	}
	
	/**
	 * 上传头像
	 */
	private void upLoadPortrait(final String pictureAbsolutePath){
		// sendRequest builds the ResponseBean. onSuccess expects its data to be the new avatar as
		// a String, and onFail shows its message as a long toast.
		RequestExecutor.addTask(new BaseTask() {
			
			@Override
			public void onSuccess(ResponseBean bean) {
				// The new avatar is stored in the shared bean first, so the refresh broadcast
				// makes onReceive load the image from the updated value.
				String avatar = (String) bean.getData();
				TApplication.userInfoBean.setAvatar(avatar);
				IntentUtil.sendBroadcast(AccountActivity.this,"com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
			}
			
			@Override
			public void onFail(ResponseBean bean) {
				ToastUtil.showLongToast(AccountActivity.this, bean.getMessage());
			}
			
			@Override
			public ResponseBean sendRequest() {
				try {
					// Sends the user ID as a string together with the image file encoded as
					// Base64.
					return UserBiz.UpdateAvatar(String.valueOf(TApplication.userInfoBean.getUserID()),FileUtil.imgToBase64(pictureAbsolutePath));
				} catch (Exception e) {
					// Any exception, whether from encoding or from the request, becomes a response
					// with code "120" and no message instead of escaping the task.
					ResponseBean responseBean = new ResponseBean();
					responseBean.setCode(String.valueOf(120));
					e.printStackTrace();
					return responseBean;
				}
			}
		});
	}


	@Override
	protected void widgetListener() {
		// Back arrow on the toolbar.
		toolbar.setMainLeftArrow(toolbar,this);
		viewHeadPortrait.setOnClickListener(this);
		layout_Carid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startActivity(AccountActivity.this,UpdateCarIdActivity.class);
			}
		});
		txt_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startActivity(AccountActivity.this, UpdateSexActivity.class);
			}
		});
		viewNickName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is disabled before the editor opens, so a second tap cannot start
				// another one. The action_is_click broadcast on resume enables it again.
				viewNickName.setEnabled(false);
				IntentUtil.startActivity(AccountActivity.this,UpdateNickNameActivity.class);
			}
		});
		activity_account_view_industry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity_account_view_industry.setEnabled(false);
				// Started with request code 13. The result is read in onActivityResult under
				// result code 13.
				IntentUtil.startActivityForResult(AccountActivity.this, IndustryCategoryActivity.class, 13);
			}
		});
		
	}

}
