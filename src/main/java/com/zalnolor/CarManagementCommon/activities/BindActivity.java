/*
 * Manages the user's bound platform accounts: it lists them, binds a new one by manual entry or QR
 * scan, switches the current binding on tap and unbinds on long press. Server calls run as
 * RequestExecutor tasks over BindBiz. Each success replaces the shared TApplication.userInfoBean,
 * refreshes the adapter and broadcasts actions so other screens reload car data. The QR path runs
 * onActivityResult, getCodeData, IsBindDialog, GetParameterForAndroid and toBindGpsUser in that
 * order, passing the scanned account through instance fields. TApplication.IS_REFRESH_GPSUSER
 * marks a forced re-bind, is sent to the server as "1" or "0", and is cleared on bind success,
 * failure, cancel or back.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.GpsUserAdapter;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.NoticeMFBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.BindGpsUserView;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：平台绑定列表界面
 */
public class BindActivity extends BaseFragmentActivity {
    ListView viewUsers;
    TextView activity_bind_txt_hintTips;
    LinearLayout activity_bind_llayout_tip;
    /**
     * Starts as the application's account list, or an empty list when that is null, and is handed
     * to the adapter in init().
     */
    List<GpsUserBean> gpsUserList;
    private CustomToolbar toolbar;
    /**
     * Holds the manual-entry popup while it is shown; a new one is built on every "手动输入" click.
     */
    BindGpsUserView bindGpsUserView;
    /**
     * Passed to the QR scanner on launch and matched in onActivityResult, so only results from
     * that scan are parsed.
     */
    private int REQUEST_CODE = 1;//二维码返回结果请求码
    private MarqueeView marqueeView;
    /**
     * The account last tapped or long-pressed. The item click handlers set it and the dialog
     * callbacks read it later, so a new tap replaces the target of any dialog not yet confirmed.
     */
    GpsUserBean gpsUserBean;
    GpsUserAdapter adapter;
    private SpotlightView spotLight;
    /**
     * Passed to the spotlight builder in showIntro to switch its reveal animation on.
     */
    private boolean isRevealEnabled = true;
    private final String GPS_199 = "1";
    /**
     * Compared with the response code in ChangeBindGpsUser's failure branch; only this code leads
     * to the re-bind prompt and the user-info update from the response data.
     */
    private final String ERROR_ACCOUNT_CODE = "601"; // 平台账号密码异常
    //二维码解析出的平台账号信息
    String UserName, Password, PlatformID;
    //当前所选绑定平台的名称
    String probleGpsUserName = "";


    /**
     * The three tips cycled by the marquee at the top of the screen, set in init().
     */
    private final List<String> datas = Arrays.asList("平台账号详情请咨询运营商",
            "点击可更新绑定账号", "长按可删除绑定的账号");

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_bind_tv_Toolbar);
        viewUsers = (ListView) findViewById(R.id.activity_bind_viewUsers);
        activity_bind_txt_hintTips = (TextView) findViewById(R.id.activity_bind_hintTips);
        activity_bind_llayout_tip = (LinearLayout) findViewById(R.id.activity_bind_llayout_tip);
        marqueeView = (MarqueeView) findViewById(R.id.activity_bind_MarqueeView);
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // The refresh action is the one this activity's onReceive acts on; toBindGpsUser sends it
        // after a successful bind.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
        filter.addAction("com.zalnolor.CarManagementCommon.action.Account_failure");
        filter.addAction("com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_bind));
        // Reads the global user info set at login or by an earlier bind; a null account list
        // becomes an empty one so the adapter never gets null.
        gpsUserList = TApplication.userInfoBean.getGpsUserList() != null ? TApplication.userInfoBean.getGpsUserList() : new ArrayList<GpsUserBean>();

        //通告
        final MarqueeFactory<TextView, String> marqueeFactory = new NoticeMFBean(this);
        marqueeFactory.setData(datas);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();

        adapter = new GpsUserAdapter(this, gpsUserList, R.layout.item_gps_user);
        viewUsers.setAdapter(adapter);
        // The spotlight intro is posted 100 ms later on the main looper, so it runs after init()
        // has returned rather than inside it, and targets the toolbar's child at index 2.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                showIntro(toolbar.getChildAt(2), "btn_bind");
            }

        }, 100);

        // When a forced re-bind is pending (set after an account-password error or after the last
        // account was removed), the add dialog opens straight away with Flag 1.
        if (TApplication.IS_REFRESH_GPSUSER) {
            showAddBindDialog(toolbar, "您需要手动输入还是扫描二维码？", 1);
        }
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);

        toolbar.setMainTitleRightText(ResourceUtil.getString(this, R.string.widget_dialog_new),
                new CustomToolbar.TitleRightTextClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The toolbar's "new" button opens the same dialog with Flag 2; the
                        // re-bind paths pass 1, and BindGpsUserView receives the value.
                        showAddBindDialog(v, "您需要手动输入还是扫描二维码？", 2);
                    }
                });

        viewUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes TApplication.userInfoBean's list, not the adapter, so the
                // adapter must show that same list in the same order.
                gpsUserBean = TApplication.userInfoBean.getGpsUserList().get(position);
                // Tapping the account that is already current does nothing; any other opens a
                // confirm dialog that turns into a progress state before the change-bind request
                // runs.
                if (!gpsUserBean.isCurrentBindUser()) {
                    probleGpsUserName = gpsUserBean.getGpsUserName();
                    DialogUtil.showChooseDialog(BindActivity.this, "是否绑定平台：" + gpsUserBean.getGpsUserName(), "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.setTitleText("提交中").changeAlertType(5);
                            bindTerrace(sweetAlertDialog, gpsUserBean);
                        }
                    });

                }
            }
        });
        viewUsers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gpsUserBean = TApplication.userInfoBean.getGpsUserList().get(position);
                probleGpsUserName = gpsUserBean.getGpsUserName();
                // Long press always asks to delete, so showAllModeDialog gets 2; the handler
                // returns true so no normal click follows.
                showAllModeDialog("删除平台账号：" + gpsUserBean.getGpsUserName(), 2);
                return true;
            }
        });
        activity_bind_txt_hintTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint text hides the whole tip bar for the rest of this screen's
                // life.
                activity_bind_llayout_tip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示绑定弹窗
     */
    public void showAddBindDialog(final View v, String message, final int Flag) {
        // The cancel button means manual entry and the confirm button means QR scanning. Both
        // dismiss the chooser after starting their path, and the QR result returns through
        // onActivityResult with REQUEST_CODE.
        DialogUtil.showChooseDialog(this, message, "手动输入", "二维码扫描", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                //手动输入框
                bindGpsUserView = new BindGpsUserView(BindActivity.this, Flag);
                bindGpsUserView.showAtLocation(v, Gravity.CENTER, 0, 0);
                sweetAlertDialog.dismiss();
            }
        }, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                //二维码扫描
                IntentUtil.startActivityForResult(BindActivity.this, CaptureActivity.class,
                        REQUEST_CODE);
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * 显示绑定或删除平台的确认弹窗
     */
    public void showAllModeDialog(final String message, final int click) {
        DialogUtil.showWarningDialog(this, message,
                null, new DialogUtil.ConfirmClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // 1 binds and 2 deletes, both using the gpsUserBean field. Any other value
                        // leaves the dialog open with no request sent.
                        switch (click) {
                            case 1: //绑定平台
                                bindTerrace(sweetAlertDialog, gpsUserBean);
                                break;
                            case 2: //删除平台
                                deleteTerrace(sweetAlertDialog, gpsUserBean);
                                break;
                        }
                    }
                });
    }


    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Whenever the refresh broadcast arrives, the adapter is re-pointed at the current global
        // account list, or an empty list when it is null.
        if (intent.getAction().equals(
                "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList")) {
            adapter.setDataList(TApplication.userInfoBean.getGpsUserList() != null ? TApplication.userInfoBean.getGpsUserList() : new ArrayList<GpsUserBean>());
        }
    }

    /**
     * 绑定平台
     */
    public void toBindGpsUser(final String UserID,
                              final String GpsUserName, final String GpsPassword, final String PlatformId, final String isRefreshGpsUser) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toBind(UserID, GpsUserName,
                        GpsPassword, PlatformId, isRefreshGpsUser);
            }

            @Override
            public void onSuccess(ResponseBean respon) {
                // The server answers with the full updated user info, which replaces the global
                // copy before any broadcast goes out.
                TApplication.userInfoBean = (UserInfoBean) respon.getData();
                //判断是否触发初始化汽车列表
                if (TApplication.IS_REFRESH_GPSUSER || (TApplication.userInfoBean.getGpsUserList() != null
                        && TApplication.userInfoBean.getGpsUserList().size() == 1)) {
                    IntentUtil
                            .sendBroadcast(BindActivity.this,
                                    "com.zalnolor.CarManagementCommon.action.get_allCar");
                }
                IntentUtil.sendBroadcast(BindActivity.this,
                        "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                // Cleared after the refresh broadcast is sent, and cleared on failure too, so a
                // finished attempt never leaves the forced re-bind pending.
                TApplication.IS_REFRESH_GPSUSER = false;
            }

            @Override
            public void onFail(ResponseBean respon) {
                TApplication.IS_REFRESH_GPSUSER = false;
                ToastUtil.showLongToast(TApplication.context,
                        respon.getMessage());
            }
        });
    }

    /**
     * 获取http请求参数
     */
    public void GetParameterForAndroid(final String UserID, final String gpsUserName, final String gpsPassword, final String platformID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetParameterForAndroid(platformID
                );
            }

            @Override
            public void onSuccess(ResponseBean respon) {
                // The platform's parameters decide how the password is sent. When isSpIsEncrypt()
                // is true the MD5 of the scanned password goes to toBindGpsUser; otherwise the
                // plain text goes.
                final ParameterBean model = (ParameterBean) respon.getData();

                // The flag becomes the string the bind request expects: true gives "1", false
                // gives "0".
                String isRefreshGpsUser = TApplication.IS_REFRESH_GPSUSER ? "1"
                        : "0";

                if (model.isSpIsEncrypt()) {
                    toBindGpsUser(
                            UserID,
                            gpsUserName,
                            EncryptUtil.md5Encrypt(gpsPassword),
                            platformID,
                            isRefreshGpsUser);
                } else {
                    toBindGpsUser(UserID,
                            gpsUserName,
                            gpsPassword, platformID, isRefreshGpsUser);
                }
            }

            @Override
            public void onFail(ResponseBean respon) {
                // A failed parameter fetch stops the flow here and shows the server message; no
                // bind request is sent and the flag stays as it was.
                ToastUtil.showLongToast(TApplication.context,
                        respon.getMessage());
            }
        });
    }

    /**
     * 判断是否已绑定该平台
     */
    public void IsBindDialog(final String message) {
        DialogUtil.showChooseDialog(this, message, "否", "是", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                String UserID = String.valueOf(TApplication.userInfoBean
                        .getUserID());
                String IsRefreshGpsUser = TApplication.IS_REFRESH_GPSUSER ? "1"
                        : "0";
                // Uses the UserName, Password and PlatformID fields filled by getCodeData, so this
                // dialog only makes sense right after a successful parse.
                GetParameterForAndroid(UserID, UserName,
                        Password, PlatformID);
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * 二维码获取数据
     */
    private void getCodeData(String str) {
        try {
            // The scan result must be a JSON object. optString returns "" for a missing key, so an
            // absent field fails the isEmpty check. For example,
            // {"UserName":"a","Password":"b","PlatformID":"3"} reaches the confirm dialog; text
            // that is not JSON throws and shows the same error toast.
            JSONObject searchError = new JSONObject(str);
            UserName = searchError.optString("UserName");//用户名
            Password = searchError.optString("Password");//密码
            PlatformID = searchError.optString("PlatformID");//平台编号
            if (!TextUtils.isEmpty(UserName) && !TextUtils.isEmpty(Password) && !TextUtils.isEmpty(PlatformID)) {
                IsBindDialog("是否绑定平台账号");
            } else {
                ToastUtil.showToast(this, ResourceUtil.getString(this, R.string.qrcode_error_tip));
            }
        } catch (Exception e) {
            ToastUtil.showToast(this, ResourceUtil.getString(this, R.string.qrcode_error_tip));
            return;
        }
    }

    /**
     * 解除绑定平台
     */
    public void UnBindGpsUser(final SweetAlertDialog sweetAlertDialog, final String UserID, final String GpsUserID, final String PlatformID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toUnbind(UserID, GpsUserID, PlatformID);
            }

            @Override
            public void onSuccess(ResponseBean respon) {
                // The progress dialog from the long-press confirm turns into the success state
                // with its title.
                sweetAlertDialog.setTitleText("删除平台成功").changeAlertType(2);
                ToastUtil.showLongToast(TApplication.context,
                        respon.getMessage());
                TApplication.userInfoBean = (UserInfoBean) respon.getData();

                // With accounts left, the list is shown as returned. With none left, the adapter
                // gets an empty list and the user is asked to bind again; confirming sets the
                // forced re-bind flag and opens the add dialog with Flag 1.
                if (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() > 0) {
                    adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
                } else {
                    adapter.setDataList(new ArrayList<GpsUserBean>());
                    DialogUtil.showChooseDialog(BindActivity.this, "当前无绑定账号，是否绑定?", "取消", "确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = false;
                        }
                    }, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = true;
                            showAddBindDialog(toolbar, "您需要手动输入还是扫描二维码？", 1);
                        }
                    });
                }

                // Accounts left means cars are fetched again. When the last account is gone, the
                // other screens are told to delete binding data, refresh the car count and refresh
                // all data.
                if (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() > 0) {
                    IntentUtil
                            .sendBroadcast(BindActivity.this,
                                    "com.zalnolor.CarManagementCommon.action.get_allCar"); //删除平台之后重新获取车辆

                    Log.e("HomeHeaderView", "解除绑定删除只剩下一个的时候");

                } else {
                    IntentUtil.sendBroadcast(BindActivity.this,
                            "com.zalnolor.CarManagementCommon.action.action_delete_user_bind"); // 删除所有用户绑定的信息
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_carCount"); //刷新车辆数量
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
                }
            }

            @Override
            public void onFail(ResponseBean respon) {
                // On failure the list and global user info are left as they were; only the dialog
                // state and a toast change.
                sweetAlertDialog.setTitleText("删除平台失败").changeAlertType(1);
                ToastUtil.showLongToast(TApplication.context,
                        respon.getMessage());
            }
        });
    }

    /**
     * 解除绑定
     */
    private void deleteTerrace(SweetAlertDialog sweetAlertDialog, GpsUserBean bean) {
        // The IDs are sent as strings; the user ID comes from the global user info, the others
        // from the chosen account.
        UnBindGpsUser(sweetAlertDialog, String.valueOf(TApplication.userInfoBean.getUserID()), String.valueOf(bean.getGpsUserID()), String.valueOf(bean.getPlatformID()));
    }

    /**
     * 绑定平台
     */
    private void bindTerrace(SweetAlertDialog sweetAlertDialog, GpsUserBean bean) {
        // Used both from the tap dialog and from showAllModeDialog case 1; it uses the same ID set
        // as deleteTerrace but calls the change-bind request.
        ChangeBindGpsUser(sweetAlertDialog, String.valueOf(TApplication.userInfoBean.getUserID()), String.valueOf(bean.getGpsUserID()), String.valueOf(bean.getPlatformID()));
    }

    /**
     * 修改绑定平台
     */
    public void ChangeBindGpsUser(final SweetAlertDialog sweetAlertDialog, final String UserID, final String GpsUserID, final String PlatformID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.ChangeBindGpsUser(UserID, GpsUserID, PlatformID);
            }

            @Override
            public void onFail(ResponseBean respon) {
                sweetAlertDialog.setTitleText("绑定失败").changeAlertType(1);
                // For the account-password error code, a prompt names the account from
                // probleGpsUserName and offers re-binding. The response data is then read as a
                // JSON user-info string; if it parses, it replaces the global user info before the
                // list refreshes.
                if (respon.getCode().equals(ERROR_ACCOUNT_CODE)) {
                    String message = "当前绑定" + probleGpsUserName + "的账号密码异常,是否重新绑定?";
                    DialogUtil.showChooseDialog(BindActivity.this, message, "取消", "确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = false;
                        }
                    }, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = true;
                            showAddBindDialog(toolbar, "您需要手动输入还是扫描二维码？", 1);
                        }
                    });
                    Object obj = respon.getData();
                    // A parse failure yields null, which keeps the existing global user info, so
                    // the list below still shows the earlier accounts.
                    UserInfoBean userInfoBean = changJsonStringToUserInfo((String) obj);
                    if (userInfoBean != null) {
                        TApplication.userInfoBean = userInfoBean;
                    }
                    adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
                } else {
                    ToastUtil.showLongToast(TApplication.context, respon.getMessage());
                }
            }

            @Override
            public void onSuccess(ResponseBean respon) {
                // A successful switch replaces the user info, redraws the list so the new current
                // account shows, and asks for the car list again.
                sweetAlertDialog.setTitleText("绑定成功").changeAlertType(2);
                TApplication.userInfoBean = (UserInfoBean) respon.getData();
                adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
                IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.get_allCar");
            }
        });
    }

    private UserInfoBean changJsonStringToUserInfo(String str) {
        // Returns null instead of throwing when the string is not a JSON object; UserInfoBean
        // builds itself from the parsed object.
        UserInfoBean userInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            userInfoBean = new UserInfoBean(jsonObject);

        } catch (JSONException e) {
            return null;
        }

        return userInfoBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scanner results come back in the extras: result_type 1 carries the decoded text in
        // result_string, 2 means decoding failed. resultCode itself is not checked.
        if (requestCode == this.REQUEST_CODE && data != null) {
            //处理扫描结果（在界面上显示）
            Bundle bundle = data.getExtras();
            // With no extras the method returns before calling super.
            if (bundle == null)
                return;
            if (bundle.getInt("result_type") == 1) {
                getCodeData(bundle.getString("result_string"));
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 步骤说明
     */
    private void showIntro(View view, String usageId) {
        // Builds the one-step guide over the "new" button. performClick(true) passes a tap on the
        // highlight through to the button, and usageId is the key the spotlight library uses for
        // this guide.
        spotLight = new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(isRevealEnabled)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(32)
                .headingTvText("新增平台账号")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("点击'新增'通过手动输入\n或者扫描二维码绑定平台。")
                .maskColor(Color.parseColor("#dc000000"))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId)
                .show();
    }

    /**
     * 车辆监控推送开启时停止推送服务
     */
    private void stopCXPushService() {
        // The preference read has a default of 1, so when it was never written the service is
        // stopped as if monitoring were on.
        if (getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), MODE_PRIVATE)
                .getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1) == 1) {
            stopService(new Intent(this, CXPushService.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back clears any pending forced re-bind, so the next visit does not reopen
        // the add dialog.
        TApplication.IS_REFRESH_GPSUSER = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void GetParameterForAndroid(String UserID, int defaultAlertType) {
        // Types 1, 3 and 4 delete every stored car on API 23 and above and return. On older
        // versions they fall through to deleteRiskCarData, which deletes risk data first and then
        // the cars. Type 2 only broadcasts a list refresh; other values return at once.
        switch (defaultAlertType) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deleteAllCarData();
                    return;
                }
                break;
            case 2:
                IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                int size = TApplication.userInfoBean.getGpsUserList().size();
                return;
            case 3:
                // Only when the user kind is 1 does type 3 also broadcast removal of the user's
                // binding data.
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deleteAllCarData();
                    return;
                }
                break;
            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deleteAllCarData();
                    return;
                }
                break;
            default:
                return;
        }

        //风险
        deleteRiskCarData();
    }

    private void deleteAllCarData() {
        // Runs the delete on the database executor; once it succeeds, get_allCar is broadcast so
        // the car list is fetched again from the server. Failures are ignored.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteAllCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                IntentUtil.sendBroadcast(BindActivity.this,
                        "com.zalnolor.CarManagementCommon.action.get_allCar");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
            }
        });
    }

    private void deleteRiskCarData() {
        //清除风险车辆数据
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils
                        .deleteRiskCarReportDataByID(TApplication.userInfoBean.getUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                deleteAllCarData();
                //刷新风险车辆数据
                IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("new_search_icon", respon.getMessage());
            }
        });
    }
}
