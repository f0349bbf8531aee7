/*
 * Lets the signed-in user manage the platform accounts attached to their profile: list them, make
 * one active, delete one, and add one by typing it in or by scanning a QR code. The list comes
 * from the shared TApplication.userInfoBean. Each network call (bind, switch, unbind) runs as a
 * BaseTask on RequestExecutor, replaces that shared bean with the one in the response, and then
 * either refreshes the adapter directly or broadcasts refresh_gpsUserList, which onReceive turns
 * into a list reload. TApplication.IS_REFRESH_GPSUSER is shared state: when it is set, init opens
 * the add dialog at once and the bind request sends "1" for it; it is cleared after a bind
 * attempt, on cancel and on back. Other screens learn about changes through broadcasts such as
 * get_allCar and refresh_all_data.
 */
package com.zalnolor.JiangsuCompany.activities;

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

import com.zalnolor.CarManagementCommon.adapters.GpsUserAdapter;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.NoticeMFBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.JiangsuCompany.R;
import com.zalnolor.JiangsuCompany.view.BindGpsUserView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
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
 * Description: 绑定平台账号页面
 */

public class BindActivity extends BaseFragmentActivity {


    /**
     * Tip lines for the scrolling notice bar; init hands them to a NoticeMFBean factory before
     * flipping starts.
     */
    private final List<String> datas = Arrays.asList(new String[]{
            "平台账号详情请咨询运营商",
            "点击可更新绑定账号",
            "长按可删除绑定的账号",
    });
    //199
    private final String GPS_199 = "1";
    /**
     * Manual-entry popup, built anew each time "手动输入" is chosen in showAddBindDialog and centred
     * on the view passed to that method.
     */
    BindGpsUserView bindGpsUserView;
    private CustomToolbar toolbar;
    /**
     * Request code for the QR scanner; onActivityResult ignores results that carry any other code.
     */
    private int REQUEST_CODE = 1;

    ListView viewUsers;
    List<GpsUserBean> gpsUserList;
    GpsUserAdapter adapter;

    /**
     * Account picked by the latest tap or long press. The confirm dialogs read this field only
     * when the user confirms, so a later selection replaces it.
     */
    GpsUserBean gpsUserBean;

    TextView activity_bind_txt_hintTips;
    LinearLayout activity_bind_llayout_tip;
    private MarqueeView marqueeView;

    /**
     * Response code that ChangeBindGpsUser treats as bad account credentials, which leads to the
     * offer to enter them again.
     */
    private final String ERROR_ACCOUNT_CODE = "601";

    /******************* 二维码扫描需要用的 *****************/
    String UserName;
    /**
     * Password and PlatformID, like UserName, are filled by getCodeData from the scanned JSON and
     * read when the user confirms in IsBindDialog.
     */
    String Password;
    String PlatformID;

    private SpotlightView spotLight;
    /**
     * Passed to the spotlight builder to turn the reveal animation on.
     */
    private boolean isRevealEnabled = true;

    @Override
    protected void findViews() {
        toolbar = this.findViewById(R.id.activity_bind_tv_Toolbar);
        viewUsers = this.findViewById(R.id.activity_bind_viewUsers);
        activity_bind_txt_hintTips = this.findViewById(R.id.activity_bind_hintTips);
        activity_bind_llayout_tip = this.findViewById(R.id.activity_bind_llayout_tip);
        marqueeView = this.findViewById(R.id.activity_bind_MarqueeView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // These actions are added to the base class filter. onReceive itself acts only on
        // refresh_gpsUserList.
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

        // A null list is replaced by an empty one so the adapter always has a list. The item
        // listeners read the shared bean's list, not this field.
        gpsUserList = TApplication.userInfoBean.getGpsUserList() !=null?TApplication.userInfoBean.getGpsUserList():new ArrayList<>();

        //新版文字公告控件
        MarqueeFactory<TextView, String> factory1 = new NoticeMFBean(this);
        //设置数据
        factory1.setData(datas);

        marqueeView.setMarqueeFactory(factory1);
        marqueeView.startFlipping();

        // 初始化ListView数据
        adapter = new GpsUserAdapter(this, gpsUserList, R.layout.item_gps_user);
        viewUsers.setAdapter(adapter);

        // Runs 100 ms after init returns rather than inline. The spotlight targets the toolbar's
        // child at index 2.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showIntro(toolbar.getChildAt(2), "btn_bind");
            }
        }, 100);

        // When the refresh flag is already set, the add dialog opens at once with flag 1 instead
        // of waiting for the toolbar button.
        if (TApplication.IS_REFRESH_GPSUSER) {
            showAddBindDialog(toolbar, "您需要手动输入还是扫描二维码？", 1);
        }
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        // The toolbar's right text opens the same add dialog as init, but passes 2 to
        // BindGpsUserView instead of 1.
        toolbar.setMainTitleRightText(ResourceUtil.getString(this, R.string.widget_dialog_new), new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                showAddBindDialog(view, "您需要手动输入还是扫描二维码？", 2);
            }
        });

        viewUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the shared list rather than the adapter, so this relies on the adapter
                // showing that same list in the same order.
                gpsUserBean = TApplication.userInfoBean.getGpsUserList().get(position);
                // Tapping the active account does nothing. Otherwise the name is kept for the
                // credential error message, and on confirm the dialog switches to progress mode;
                // ChangeBindGpsUser later switches it to success or error.
                if (!gpsUserBean.isCurrentBindUser()) {        // 是否是当前绑定用户
                    probleGpsUserName = gpsUserBean.getGpsUserName();
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.showChooseDialog(BindActivity.this, "是否绑定平台：" +
                            gpsUserBean.getGpsUserName(), "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.setTitleText("提交中").changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            bindTerrace(dialog, gpsUserBean);
                        }
                    });
                }
            }
        });
        viewUsers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns true to consume the long press, so the tap listener does not also fire.
                // Deletion goes through showAllModeDialog in mode 2.
                gpsUserBean = TApplication.userInfoBean.getGpsUserList().get(position);
                probleGpsUserName = gpsUserBean.getGpsUserName();
                showAllModeDialog("删除平台账号：" + gpsUserBean.getGpsUserName(), 2);
                return true;
            }
        });
        activity_bind_txt_hintTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole tip layout for the rest of this screen's life; nothing here
                // shows it again.
                activity_bind_llayout_tip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_gpsUserList")) {
            // Reloads from the shared bean, falling back to an empty list, so accounts added
            // through toBindGpsUser appear once its broadcast arrives.
            adapter.setDataList(TApplication.userInfoBean.getGpsUserList() != null ? TApplication.userInfoBean.getGpsUserList() : new ArrayList<>());
        }
    }

    private void bindTerrace(SweetAlertDialog dialog, GpsUserBean gpsUserBean) {
        // Every ID is converted to a string for the request. The user ID always comes from the
        // signed-in user's bean.
        ChangeBindGpsUser(dialog, String.valueOf(TApplication.userInfoBean.getUserID()), String.valueOf(gpsUserBean.getGpsUserID()), String.valueOf(gpsUserBean.getPlatformID()));
    }

    /**
     * Name of the last chosen account, used only in the credential error message in
     * ChangeBindGpsUser.
     */
    String probleGpsUserName = "";

    /**
     * 绑定单个平台
     * 更新绑定的平台用户名称
     */
    public void ChangeBindGpsUser(SweetAlertDialog dialog, final String UserID, final String GpsUserID, final String PlatformID) {
        // The dialog passed in is already in progress mode when it arrives from the item tap; the
        // callbacks switch it to success or error.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = BindBiz.ChangeBindGpsUser(UserID, GpsUserID, PlatformID);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                dialog.setTitleText("绑定成功").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                // The response's user bean replaces the shared one, so the list and the active
                // marker reflect the server's result. get_allCar then lets listeners reload
                // vehicle data.
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
                IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.get_allCar");
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                dialog.setTitleText("绑定失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);

                // On code 601 the user is asked whether to re-enter credentials. Confirming sets
                // the refresh flag and reopens the add dialog with flag 1; cancelling clears the
                // flag.
                if (responseBean.getCode().equals(ERROR_ACCOUNT_CODE)) { //账号密码异常
                    //接口返回密码账号异常
                    String message = "当前绑定" + probleGpsUserName + "的账号密码异常,是否重新绑定?";
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.showChooseDialog(BindActivity.this, message, "取消", "确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = false;
                        }
                    }, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = true;
                            showAddBindDialog(toolbar, "您需要手动输入还是扫描二维码？", 1);
                        }
                    });

                    // For this error the data is a JSON string of the user. It is installed only
                    // if parsing succeeds; otherwise the old bean stays and the list is reloaded
                    // from it.
                    String message1 = (String) responseBean.getData();
                    UserInfoBean userInfoBean = changJsonStringToUserInfo(message1);
                    if (userInfoBean != null) {
                        TApplication.userInfoBean = userInfoBean;
                    }
                    adapter.setDataList(TApplication.userInfoBean.getGpsUserList());

                } else {
                    ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
                }


            }
        });
    }

    /**
     * Returns null instead of throwing on malformed JSON, so the caller can keep the current bean.
     */
    private UserInfoBean changJsonStringToUserInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new UserInfoBean(jsonObject);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 显示添加绑定窗口
     */
    public void showAddBindDialog(View v, String message, int Flag) {
        DialogUtil dialogUtil = new DialogUtil();
        // The buttons do not mean cancel and confirm here: the left one ("手动输入") opens the
        // manual-entry popup with the given flag, and the right one ("二维码扫描") starts the scanner.
        dialogUtil.showChooseDialog(BindActivity.this, message, "手动输入", "二维码扫描", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {

                bindGpsUserView = new BindGpsUserView(BindActivity.this, Flag);
                bindGpsUserView.showAtLocation(v, Gravity.CENTER, 0, 0);

                dialog.dismiss();
            }
        }, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                // The scan result returns through onActivityResult under REQUEST_CODE.
                IntentUtil.startActivityForResult(BindActivity.this, CaptureActivity.class, REQUEST_CODE);
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除单个平台
     */
    public void UnBindGpsUser(SweetAlertDialog dialog, final String UserID, final String GpsUserID, final String PlatformID) {
        // Follows the same pattern as ChangeBindGpsUser: the shared bean is replaced by the
        // response data on success, and the dialog shows success or error.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toUnbind(UserID, GpsUserID, PlatformID);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                dialog.setTitleText("删除平台成功").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                // If accounts remain, the list is refreshed. If none remain, the list is emptied
                // and the user is asked to bind one; confirming sets the refresh flag and reopens
                // the add dialog.
                if (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() > 0) { //判断当前是否有绑定用户
                    adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
                } else {

                    adapter.setDataList(new ArrayList<>());
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.showChooseDialog(BindActivity.this, "当前无绑定账号，是否绑定?", "取消", "确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = false;
                        }
                    }, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            TApplication.IS_REFRESH_GPSUSER = true;
                            showAddBindDialog(toolbar, "您需要手动输入还是扫描二维码？", 1);
                        }
                    });

                }
                // A second check on the same list picks the broadcasts. With accounts left, only
                // get_allCar is sent; with none left, delete-bind, car-count and all-data
                // refreshes go out so other screens can react to having no bound account.
                if (TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() > 0) {
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.get_allCar");
                    Log.e("HomeHeaderView", "解除绑定删除只剩下一个的时候");
                } else {
                    // 当前无绑定账号时,广播更新车辆数据
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_carCount");
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                dialog.setTitleText("删除平台失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
            }
        });
    }


    /**
     * 确认对话框：1 绑定平台，2 删除平台
     */
    public void showAllModeDialog(String message, int click) {
        // Only a confirm listener is given. Mode 1 binds and mode 2 deletes, both using the
        // gpsUserBean field as it stands at confirmation; any other mode does nothing. Unlike the
        // tap path, this dialog is not switched to progress mode before the request.
        DialogUtil.showWarningDialog(BindActivity.this, message, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                switch (click) {
                    case 1:
                        bindTerrace(dialog, gpsUserBean);
                        break;
                    case 2:
                        deleteTerrace(dialog, gpsUserBean);
                        break;
                }
            }
        });
    }

    private void deleteTerrace(SweetAlertDialog dialog, GpsUserBean gpsUserBean) {
        // Builds the unbind request from the signed-in user's ID and the chosen account's IDs.
        UnBindGpsUser(dialog, String.valueOf(TApplication.userInfoBean.getUserID()), String.valueOf(gpsUserBean.getGpsUserID()), String.valueOf(gpsUserBean.getPlatformID()));
    }

    /**
     * 绑定平台账号
     */
    public void toBindGpsUser(final String UserID, final String GpsUserName, final String GpsPassword, final String platformId, final String isRefreshGpsUser) {
        // Bind request for a new account. A failure clears the refresh flag and shows the server
        // message. The adapter is not updated here; the list reloads through the
        // refresh_gpsUserList broadcast handled in onReceive.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                TApplication.IS_REFRESH_GPSUSER = false;
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
            }

            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toBind(UserID, GpsUserName, GpsPassword, "158", isRefreshGpsUser);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                // Example: binding a first account leaves the list with exactly 1 entry, so
                // get_allCar is sent. Binding a second account without the refresh flag leaves 2
                // entries, so no car reload is requested.
                if (TApplication.IS_REFRESH_GPSUSER ||
                        (TApplication.userInfoBean.getGpsUserList() != null &&
                                TApplication.userInfoBean.getGpsUserList().size() == 1)) { //判断是否是指定刷新
                    IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.get_allCar");
                }
                IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                // Cleared after every successful bind, so a later bind counts as a refresh only if
                // the flag is set again.
                TApplication.IS_REFRESH_GPSUSER = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. result_type 1 carries the decoded text and 2 means decoding
        // failed; null data and other types are ignored. A result without extras returns before
        // super.onActivityResult is called.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    getCodeData(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(BindActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects a JSON object with UserName, Password and PlatformID. optString yields an empty
     * string for a missing key, so {"UserName":"a","Password":"b"} fails the check and shows the
     * error toast, as does text that is not JSON. Valid values stay in the fields for
     * IsBindDialog.
     */
    private void getCodeData(String code) {
        try {
            JSONObject jsonObject = new JSONObject(code);
            UserName = jsonObject.optString("UserName");
            Password = jsonObject.optString("Password");
            PlatformID = jsonObject.optString("PlatformID");
            if (!TextUtils.isEmpty(UserName) && !TextUtils.isEmpty(Password) && !TextUtils.isEmpty(PlatformID)) {
                IsBindDialog("是否绑定平台账号"); //是否绑定该平台账号
            } else {
                ToastUtil.showToast(BindActivity.this, ResourceUtil.getString(this, R.string.qrcode_error_tip));
            }
        } catch (Exception e) {
            ToastUtil.showToast(BindActivity.this, ResourceUtil.getString(this, R.string.qrcode_error_tip));
        }
    }

    /**
     * 是否绑定该平台账号
     */
    public void IsBindDialog(String message) {
        DialogUtil dialogUtil = new DialogUtil();
        // No cancel listener is given. Confirming sends the values from the last scan, and the
        // refresh flag as "1" or "0".
        dialogUtil.showChooseDialog(BindActivity.this, message, "否", "是", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                String UserID = String.valueOf(TApplication.userInfoBean.getUserID());
                String IsRefreshGpsUser = "0";
                if (TApplication.IS_REFRESH_GPSUSER) {
                    IsRefreshGpsUser = "1";
                }
                toBindGpsUser(UserID, UserName, Password, PlatformID, IsRefreshGpsUser);
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示新增按钮的引导提示
     */
    private void showIntro(View view, String usageId) {
        // Targets the view chosen in init. The builder settings control animation timing, text,
        // colours and dismissal by touch or back press; usageId identifies this intro to the
        // library.
        spotLight = new SpotlightView.Builder(BindActivity.this)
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
                .usageId(usageId) //UNIQUE_ID
                .show();

    }

    /**
     * Maps a type code to a cleanup step. On API 23 and above, types 1, 3 and 4 delete all cars;
     * below it they fall through to deleteRiskCarData. Type 3 also broadcasts delete-bind when the
     * user kind is 1. Type 2 only broadcasts a list refresh, and other codes do nothing.
     */
    private void GetParameterForAndroid(String data, int type) {
        switch (type) {
            case 1:
                if (Build.VERSION.SDK_INT >= 23) {
                    deleteAllCarData();
                    return;
                }
                break;
            case 2:
                IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                TApplication.userInfoBean.getGpsUserList().size();
                return;
            case 3:
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    deleteAllCarData();
                    return;
                }
                break;
            case 4:
                if (Build.VERSION.SDK_INT >= 23) {
                    deleteAllCarData();
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only below API 23 for types 1, 3 and 4; success of the risk-data delete then
        // deletes all cars as well.
        deleteRiskCarData();
    }

    /**
     * 删除本地所有车辆数据
     */
    private void deleteAllCarData() {
        // Failures are ignored. On success, get_allCar is broadcast so listeners reload cars into
        // the empty table.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteAllCar();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.get_allCar");
            }
        });
    }

    /**
     * 删除当前用户的风险车辆数据
     */
    private void deleteRiskCarData() {
        // Deletes by the signed-in user's ID. Success chains to deleteAllCarData and broadcasts
        // refresh_all_data; failure is only logged.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteRiskCarReportDataByID(TApplication.userInfoBean.getUserID());
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("new_search_icon", respon.getMessage());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                deleteAllCarData();
                IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
            }
        });
    }

    private void stopCXPushService() {
        // Stops the push service only when the subscription preference is 1. A missing preference
        // defaults to 1, so it also stops the service.
        if (getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), MODE_PRIVATE)
                .getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1) == 1) {
            stopService(new Intent(this, CXPushService.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the flag on back keeps a later visit from opening the add dialog automatically
        // in init.
        TApplication.IS_REFRESH_GPSUSER = false;
    }

}
