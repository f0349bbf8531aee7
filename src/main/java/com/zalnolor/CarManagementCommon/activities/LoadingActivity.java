/*
 * Splash screen that starts the location service once runtime permissions are handled, asks the
 * server whether a newer build exists, and then routes the user to the guide, login or main
 * screen. Request callbacks post Messages to the handler, which performs every screen change and
 * shows the update dialog. jump() picks the destination from a first-run flag and the stored
 * credentials, and auto-logs in through toLogin when both a user name and a password are stored. A
 * "UpdateDialog" preference records that the optional-update dialog was skipped, so it appears
 * only once. Broadcasts update the download progress or exit the process when the network is lost.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UpdateBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.biz.SoftUpdateBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.service.AMapLocationService;
import com.zalnolor.CarManagementCommon.utils.PermissionUtil;
import com.zalnolor.CarManagementCommon.view.UpdateDialogView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.util.UpdateApkUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseFragmentActivity {

    /**
     * Message codes for the handler: three pick a destination screen, and SOFT_UPDATE_SUCCESS
     * carries an UpdateBean in msg.obj.
     */
    private final static int GO_HOME = 17;
    private final static int GO_GUIDE = 18;
    private final static int GO_LOGIN = 19;
    private final static int SOFT_UPDATE_SUCCESS = 20;
    /**
     * Single-thread scheduler used only by show() to delay the process exit.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private SimpleDraweeView img_home;

    // 关于版本更新
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;
    private UpdateDialogView dialog;
    private SharedPreferences sharedPreferences;

    /**
     * Passed to PermissionUtil.checkPermissions for the whole needPermissions array;
     * onRequestPermissionsResult reacts to this request code alone.
     */
    private static final int MY_PERMISSIONS_REQUEST_COARSE_LOCATION = 1;
    private static final int MY_PERMISSIONS_REQUEST_FINE_LOCATION = 2;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4;

    /**
     * Requested together on API 23 and above before the location service and update check may
     * start.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * All navigation runs here, and each destination branch finishes this activity through
     * startActivityAndFinish. jump() and toLogin post with a 1000 ms delay, so the splash stays
     * visible for about a second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_LOGIN: // 到登陆界面
                    IntentUtil.startActivityAndFinish(LoadingActivity.this, LoginActivity.class);
                    break;
                case GO_HOME: // 到主界面
                    IntentUtil.startActivityAndFinish(LoadingActivity.this, MainActivity.class);
                    break;
                case GO_GUIDE: // 到引导页，无引导图时到登陆界面
                    List<String> list = TApplication.getInstance().getGuidList();
                    // A null or empty guide list falls back to login, so the user is never sent to
                    // a guide with no pages.
                    if (list != null && list.size() != 0) {
                        IntentUtil.startActivityAndFinish(LoadingActivity.this, GuideActivity.class);
                    } else {
                        IntentUtil.startActivityAndFinish(LoadingActivity.this, LoginActivity.class);
                    }
                    break;
                case SOFT_UPDATE_SUCCESS: // 更新程序
                    UpdateBean updateBean = (UpdateBean) msg.obj;
                    // -1 (error) continues as if no update exists, 0 is optional and 1 is forced;
                    // any other code does nothing and leaves the splash on screen.
                    switch (updateBean.getResultCode()) {
                        case -1:
                            // error
                            jump();
                            break;
                        case 0: // 非强制升级
                            dialog = new UpdateDialogView(LoadingActivity.this);
                            dialog.setUpdateBean(updateBean);
                            dialog.setMessage(updateBean.getDetail());
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            // Skipping stores isOpen=1, so later launches bypass the optional
                            // dialog and go straight to jump().
                            dialog.setBtnSkip(new UpdateDialogView.OnClickListener() {
                                @Override
                                public void onClick(UpdateDialogView view, int id, Object object) {
                                    saveIsOpen(LoadingActivity.this, 1);
                                    view.dismiss();
                                    jump();
                                }
                            });
                            if (sharedPreferences.getInt("isOpen", 0) == 0) { // 只弹出一次对话框
                                dialog.show();
                            } else {
                                jump();
                            }
                            break;
                        case 1: // 强制升级
                            dialog = new UpdateDialogView(LoadingActivity.this);
                            dialog.setUpdateBean(updateBean);
                            dialog.setMessage(updateBean.getDetail());
                            dialog.setCancelable(false);
                            dialog.setRightBtn("退出");
                            dialog.setCanceledOnTouchOutside(false);
                            // In forced mode the skip button, labelled 退出, closes the activity
                            // instead of continuing, so there is no path on to the app.
                            dialog.setBtnSkip(new UpdateDialogView.OnClickListener() {
                                @Override
                                public void onClick(UpdateDialogView view, int id, Object object) {
                                    view.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initGetData() {
    }

    @Override
    protected void findViews() {
        img_home = (SimpleDraweeView) findViewById(R.id.loading_img_home);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        img_home.setBackgroundResource(R.mipmap.bg_welcome_logo);
        // Same preference file that saveIsOpen writes; it must be loaded before an update result
        // can reach the handler's once-only check.
        sharedPreferences = this.getSharedPreferences("UpdateDialog", Context.MODE_PRIVATE);
        // 通过SDK接口使用服务：
        Intent serverIntent = null;
        // On API 23 and above, a true result from checkPermissions returns early and defers both
        // the service start and the update check to onRequestPermissionsResult; otherwise both run
        // here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtil.checkPermissions(this, MY_PERMISSIONS_REQUEST_COARSE_LOCATION, needPermissions)) {
                return;
            } else {
                serverIntent = new Intent(LoadingActivity.this, AMapLocationService.class);
            }
        } else {
            serverIntent = new Intent(LoadingActivity.this, AMapLocationService.class);
        }
        startService(serverIntent);
        SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(this)));
    }

    /**
     * Queues the version check. Success posts the UpdateBean to the handler and records its
     * version name and code in TApplication statics; failure toasts the server message and
     * continues through jump().
     */
    private void SoftUpdate(final String versionCode) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return SoftUpdateBiz.SoftUpdate(versionCode);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                UpdateBean updateBean = (UpdateBean) responseBean.getData();
                Message msg = new Message();
                msg.what = SOFT_UPDATE_SUCCESS;
                msg.obj = responseBean.getData();
                // handler is null after onDestroy, so a response arriving late triggers no
                // navigation.
                if (handler != null) {
                    handler.sendMessage(msg);
                }

                TApplication.version_name = updateBean.getVersionName();
                TApplication.version_number = updateBean.getVersionCode();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(LoadingActivity.this, responseBean.getMessage());
                if (handler != null) {
                    jump();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_COARSE_LOCATION) {
            // Any denied permission closes the splash with a toast; when all are granted, the same
            // two steps that init skipped run here.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(LoadingActivity.this, "允许权限后才能使用");
                finish();
            } else {
                startService(new Intent(LoadingActivity.this, AMapLocationService.class));

                SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(this)));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 广播接收者
    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Download progress broadcast: an int stored in the extras under intent_getProgress_key
        // drives the dialog's progress bar.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_updateAPP")) {
            Bundle bundle = intent.getExtras();
            dialog.progressBar.setProgress(bundle.getInt(ResourceUtil.getString(this, R.string.intent_getProgress_key)));
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            // The branches for each network type do nothing; only the no-network case below acts.
            if (netInfo != null && netInfo.isAvailable()) {

                String name = netInfo.getTypeName();

                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    /*WIFI连接*/
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    /*有线网络*/
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    /*手机自带网络*/
                }

            } else {
                // If a dialog exists but isn't showing, return with no toast or exit; otherwise
                // dismiss it, toast, and end the process after 1000 ms. With no dialog at all, the
                // toast and exit still happen.
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        return;
                    }
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(this, "网络连接失败，请检查网络.");
                show(1000);
            }
        }
    }

    /**
     * 提交数据
     *
     * @param userName 用户名
     * @param password 密码
     */
    public void toLogin(final String userName, final String password) {
        // An empty name or password only toasts and returns, so no request is sent and no
        // navigation follows.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context,
                    R.string.exception_login_userNameIsEmpty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context,
                    R.string.exception_login_passwordIsEmpty));
            return;
        }
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(userName, password);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // On success both credentials are saved in the sp_user_info preferences, the user
                // bean is stored, and a database named after the user is created before GO_HOME is
                // posted.
                SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context,
                        R.string.sp_user_info), MODE_PRIVATE)
                        .putSPValue(ResourceUtil.getString(TApplication.context,
                                R.string.sp_user_name), userName);
                SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context,
                        R.string.sp_user_info), MODE_PRIVATE)
                        .putSPValue(ResourceUtil.getString(TApplication.context,
                                R.string.sp_password), password);
                TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
                DataBaseManager.createDataBase(TApplication.userInfoBean.getUserName());
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(GO_HOME, 1000);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed login shows the server message and sends the user to the login screen
                // after 1000 ms.
                ToastUtil.showToast(TApplication.context, responseBean.getMessage());
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(GO_LOGIN, 1000);
                }
            }
        });
    }

    /**
     * 更新程序
     */
    public void toUpdate(UpdateBean updateBean) {
        // Starts downloading the APK from the bean's URL; both listener callbacks do nothing.
        UpdateApkUtil updateApkUtil = new UpdateApkUtil(this);
        updateApkUtil.setDownListener(new UpdateApkUtil.DownListener() {

            @Override
            public void progress(int total, int current) {
            }

            @Override
            public void downLoadOver() {
            }
        });
        updateApkUtil.startDownLoading(updateBean.getUrl());
    }

    /**
     * commit() writes synchronously, so the flag is stored before jump() runs.
     */
    private static void saveIsOpen(Context context, int isOpen) {
        SharedPreferences sp = context.getSharedPreferences("UpdateDialog",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("isOpen", isOpen);
        editor.commit();
    }

    /**
     * Registers the two actions onReceive handles, on top of those the base filter already holds.
     */
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_updateAPP");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private void jump() {
        // sp_is_first defaults to true, so a missing value counts as the first run and leads to
        // the guide.
        if (SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(LoadingActivity.this,
                R.string.sp_version), MODE_PRIVATE)
                .getSPValue(ResourceUtil.getString(LoadingActivity.this, R.string.sp_is_first), true)) {
            // 第一次使用 到指引界面
            handler.sendEmptyMessageDelayed(GO_GUIDE, 1000);
        } else {
            UserInfoBean userInfoBean = TApplication.getInstance().getUserInfo();
            // 是否有用户名和密码
            if (!(TextUtils.isEmpty(userInfoBean.getUserName())
                    | TextUtils.isEmpty(userInfoBean.getPassword()))) {
                toLogin(userInfoBean.getUserName(), userInfoBean.getPassword());
            } else {
                // 到登陆界面
                handler.sendEmptyMessageDelayed(GO_LOGIN, 1000);
            }
        }
    }

    /**
     * Builds a SOAP 1.2 envelope from fixed fields. callWebService calls this twice, once for the
     * length and once for the body, so both calls must yield the same string.
     */
    private String actionBySOAP() {
        StringBuilder builder = new StringBuilder();
        builder.append(
                "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">")
                .append("<soap12:Body>")
                .append("<SoftUpdate xmlns=\"http://soap.example/\">")
                .append("<Account>demo_account</Account>")
                .append("<Time>20180619153200</Time>")
                .append("<Sign>YOUR_SIGN_HERE</Sign>")
                .append("<param>{\"AppID\":\"YOUR_APP_ID_HERE\"," + "\"VersionCode\":1}</param>")
                .append("</SoftUpdate>").append("</soap12:Body>").append("</soap12:Envelope>");
        return builder.toString();
    }

    public String callWebService(String url) {

        StringBuilder wsResult = new StringBuilder();
        HttpURLConnection conn = null;
        OutputStream os = null;
        BufferedReader br = null;
        try {
            // These set JVM-wide default timeouts of 20 s, and setConnectTimeout below also
            // applies 20 s to this connection.
            System.setProperty("sun.net.client.defaultConnectTimeout", "20000");
            System.setProperty("sun.net.client.defaultReadTimeout", "20000");
            URL _url = new URL(url);
            conn = (HttpURLConnection) _url.openConnection();
            conn.setRequestMethod("POST");
            // The length comes from the same default-charset getBytes() used for the write, so the
            // header matches the bytes sent.
            conn.setRequestProperty("Content-Length", String.valueOf(actionBySOAP().getBytes().length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(20000);

            os = conn.getOutputStream();
            os.write(actionBySOAP().getBytes());
            os.flush();
            os.close();

            InputStreamReader isr = new InputStreamReader(conn.getInputStream());
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                wsResult.append(line + "\n");
            }
            br.close();
            isr.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(os);
            closeQuietly(br);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Any exception is passed on to the caller, so only a completed read is returned.
        return wsResult.toString();
    }

    /**
     * Close failures are ignored so cleanup in finally cannot replace the exception being thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing handler makes the null checks in the request callbacks skip navigation after
        // the screen is gone.
        handler = null;
        img_home = null;
    }

    // 程序退出
    private void show(long time) {
        // After the delay, System.exit(0) ends the whole process, not just this activity.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                System.exit(0);
            }
        };
        executor.schedule(runnable, time, TimeUnit.MILLISECONDS);
    }


}
