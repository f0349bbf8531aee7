/*
 * Drives account tasks end to end under Robolectric. Each test starts either from LoadingActivity
 * or from a logged-in main screen reached through the shared AppHost, then taps and types on real
 * views. It checks the outcome in three places: the toast or screen, the static state in
 * TApplication, and the tables of the fake server held by AppHost.server. The helpers at the top
 * find views by shown text or id, let the host run after each click, and read server tables such
 * as users and validateCodes. A verification code can therefore be typed only after the request
 * that makes the server record it.
 */
package com.zalnolor.CarManagementCommon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalnolor.CarManagementCommon.activities.AboutUsActivity;
import com.zalnolor.CarManagementCommon.activities.AccountActivity;
import com.zalnolor.CarManagementCommon.activities.IndustryCategoryActivity;
import com.zalnolor.CarManagementCommon.activities.IntroductionActivity;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.ModifyPassWordActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;
import com.zalnolor.CarManagementCommon.activities.SuggestionActivity;
import com.zalnolor.CarManagementCommon.activities.UpdateCarIdActivity;
import com.zalnolor.CarManagementCommon.activities.UpdateNickNameActivity;
import com.zalnolor.CarManagementCommon.activities.UserLoginRecordActivity;
import com.zalnolor.CarManagementCommon.activities.WxBingDingPhoneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs, driven from the app's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host and no followed
     * activity carries over between tests.
     */
    private final AppHost host = new AppHost();

    // ---- a user's hands and eyes

    /** Taps the shown text (or the row holding it). */
    void tap(View root, String text) {
        View v = AppHost.find(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        // Text often sits on a child of the clickable row, so the search climbs parents until one
        // has a click listener. If none has one, it stops at the top view, whose parent is not a
        // View, and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Each tap lets the host run for 1500 before returning, so the work the click started has
        // had that time before the caller asserts.
        host.run(1500);
    }

    void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    void tapView(Activity a, int id) {
        a.findViewById(id).performClick();
        host.run(1500);
    }

    /** Taps a button of the dialog on screen. */
    void dialog(String button) {
        // Robolectric's latest dialog is used, so this must follow the step that opened the
        // dialog, with no other dialog shown in between.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    static void type(Activity a, int id, String text) {
        // The id may name a TextInputLayout, whose EditText receives the text, or any TextView.
        // Any other view type fails the cast.
        View v = a.findViewById(id);
        (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (TextView) v).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The SMS the server sent to the mobile. */
    static String sms(String mobile) {
        // The fake server keeps a code per mobile under validateCodes. A mobile with no code makes
        // Gson's get return null, which throws a NullPointerException here, so the code must be
        // requested first.
        return AppHost.server.data.getAsJsonObject("validateCodes").get(mobile).getAsString();
    }

    static JsonObject user(String name) {
        // Linear scan by UserName. A null result means no such user, which the register tests
        // assert to show that nothing was created.
        for (com.google.gson.JsonElement e : AppHost.server.table("users")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String field(String userName, String key) {
        // A missing user or key throws instead of returning null, so use user() when testing for
        // absence.
        return user(userName).get(key).getAsString();
    }

    LoginActivity loginScreen() throws Exception {
        AppHost.server();
        // commit writes the preference at once, so the flag is stored before LoadingActivity
        // starts. The test then waits up to 10000 for the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_version", 0).edit().putBoolean("sp_is_first", false).commit();
        host.launch(com.zalnolor.CarManagementCommon.activities.LoadingActivity.class);
        return host.await(LoginActivity.class, 10000);
    }

    /** The Mine tab (the last one) of the main screen. */
    View mine(MainActivity main) {
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // The last tab is at getTabCount() - 1; with four tabs that is index 3.
        tabs.getChildTabViewAt(tabs.getTabCount() - 1).performClick();
        host.run(1000);
        // The nickname view sits in the Mine fragment, so its root view is the window content that
        // tap() searches.
        return main.findViewById(R.id.fragment_my_tv_nickName).getRootView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String md5(String s) {
        return com.zalnolor.baseproject.util.EncryptUtil.md5Encrypt(s);
    }

    /** Opens a screen of the Mine tab's entries and follows it. */
    <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) {
        // Shows Mine first so the entry view exists, taps it, then waits up to 5000 for the given
        // screen.
        mine(main);
        tapView(main, entry);
        return host.await(screen, 5000);
    }

    AccountActivity account(MainActivity main) {
        return open(main, R.id.fragment_my_perfect_information, AccountActivity.class);
    }

    void installWeChat() {
        // The SDK checks WeChat's own signing certificate, which no package here can carry: the
        // host's WeChat is reached through the real SDK made without that check.
        TApplication.mWxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WX_APP_ID", false);
        TApplication.mWxApi.registerApp("YOUR_WX_APP_ID");
        // Installing a bare PackageInfo for com.tencent.mm makes the shadow package manager list
        // that package, so the app finds WeChat installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** Taps the WeChat login, and plays WeChat: the user agrees, WeChat calls back with a code. */
    void weChatLogin(String code) throws Exception {
        installWeChat();
        tapView(loginScreen(), R.id.activity_login_wx);
        // getNextStartedActivity takes the intent the WeChat tap started. Its component must be in
        // WeChat's package, which shows the request was sent to WeChat.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The response is built as WeChat would return it after the user agrees: ERR_OK with the
        // given code. The fake server then resolves that code to an account or rejects it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The SDK's handleIntent takes only intents it can tell come from WeChat's app, which is not
        // here: the answer goes to the entry's handler as handleIntent would pass it on.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // The entry was built outside the host, so host.current is set by hand for the check below
        // and for the callers' later steps.
        host.current = entry;
        assertEquals("登录成功", text(host.current, R.id.activity_wx_text));
    }

    /** What a camera or crop writes: a picture of the given size. */
    static byte[] picture(File f, int w, int h) throws Exception {
        // Writes a blank RGB PNG of w by h, creating the parent folders first. It returns the same
        // bytes so a test can compare them with what the server stored.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), out.toByteArray());
        return out.toByteArray();
    }

    static int shownWidth(Activity a, int id) {
        // The shown bitmap's width tells which picture is on display. A drawable that is not a
        // BitmapDrawable fails the cast.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    // ---- the jobs

    /** Register with the code the server sent, then the app logs the new user in. */
    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        tapView(loginScreen(), R.id.login_tv_toRegister);
        Activity reg = host.await(com.zalnolor.CarManagementCommon.activities.RegisterActivity.class, 5000);
        // The mobile is derived from the current user count: with 5 users it is "1390000" + 1005,
        // giving 13900001005, eleven digits.
        String mobile = "1390000" + (1000 + AppHost.server.table("users").size());
        type(reg, R.id.register_txtInput_userName, mobile);
        tapView(reg, R.id.register_tv_getVerificationCode);
        TextView getCode = (TextView) reg.findViewById(R.id.register_tv_getVerificationCode);
        // Right after the request, the code button is disabled and its label must be a number from
        // 290 to 300.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("29\\d|300"));
        type(reg, R.id.register_txtInput_verificationCode, sms(mobile));
        // A five-character password is refused with the length toast, and no user with that mobile
        // is stored.
        type(reg, R.id.register_txtInput_password, "abc12");
        tapView(reg, R.id.register_btn_toRegister);
        assertEquals("密码长度不能少于6位", toast());
        assertEquals(null, user(mobile));
        type(reg, R.id.register_txtInput_password, "abc123");
        tapView(reg, R.id.register_btn_toRegister);
        // Success moves to MainActivity, and run(1000) lets the post-login work finish before the
        // user row and the dialog are read.
        host.await(MainActivity.class, 10000);
        host.run(1000);
        assertEquals("1", field(mobile, "RoleID"));
        // The server must hold the password as the fixed hash string given here, not as typed, and
        // give the new user RoleID 1.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", field(mobile, "Password"));
        assertEquals(mobile, TApplication.userInfoBean.getUserName());
        // The latest dialog after login must contain the given prompt text.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("尚未绑定任何监控平台账号，是否立即绑定？"));
    }

    /** Forgotten password from the login screen, then changed back from Settings; each logs in anew. */
    @Test
    public void forgottenThenChangedPassword() throws Exception {
        String mobile = "13800000006";
        tapView(loginScreen(), R.id.activity_login_tvMissPassword);
        // The forgotten-password and change-password flows share ModifyPassWordActivity. The title
        // text tells which one opened, and both end logged in on MainActivity.
        MainActivity main = newPassword(host.await(ModifyPassWordActivity.class, 5000), "忘记密码", mobile, "654321");
        assertEquals(md5("654321"), field(mobile, "Password"));
        // Settings is reached through the Mine entry with id fragment_my_btn_logout.
        tapView(open(main, R.id.fragment_my_btn_logout, SettingsActivity.class), R.id.activity_settings_modification_password);
        newPassword(host.await(ModifyPassWordActivity.class, 5000), "修改密码", mobile, "123456");
        assertEquals(md5("123456"), field(mobile, "Password"));
        // The new hash must also be saved as sp_password in the sp_user_info preferences.
        assertEquals(md5("123456"), RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", 0).getString("sp_password", ""));
    }

    MainActivity newPassword(Activity modify, String title, String mobile, String password) {
        assertTrue(AppHost.texts(modify.getWindow().getDecorView()).contains(title));
        type(modify, R.id.activity_modify_password_txtInput_userName, mobile);
        type(modify, R.id.activity_modify_password_txtInput_password, password);
        // The code is requested before it is typed, because sms() reads the code the server
        // recorded for this mobile at that request.
        tapView(modify, R.id.activity_modify_password_getVerificationCode);
        type(modify, R.id.ctivity_modify_password_verificationCode, sms(mobile));
        tapView(modify, R.id.activity_modify_password_toModify);
        MainActivity main = host.await(MainActivity.class, 10000);
        host.run(2000);
        return main;
    }

    /** WeChat login of an account bound to a phone opens that user's main screen. */
    @Test
    public void weChatLoginOfABoundAccount() throws Exception {
        // The fake server resolves wx-code-1 to the already-bound account of 13800000001, so the
        // app logs that user in straight away.
        weChatLogin("wx-code-1");
        host.await(MainActivity.class, 10000);
        assertEquals("该微信已经绑定了手机号", toast());
        assertEquals("13800000001", TApplication.userInfoBean.getUserName());
        assertTrue(TApplication.isWxBing);
    }

    /** A code WeChat's server does not know: the login fails with a message and the entry closes. */
    @Test
    public void weChatLoginWithAnUnknownCodeFails() throws Exception {
        // After an unknown code, the failure toast shows and the entry activity finishes itself.
        weChatLogin("wx-code-unknown");
        host.run(2000);
        assertEquals("微信登录失败", toast());
        assertTrue(host.current.isFinishing());
    }

    /** An unbound WeChat is prompted, binds a phone with its code, then unbinds it from Mine. */
    @Test
    public void bindThenUnbindAPhoneToWeChat() throws Exception {
        String mobile = "13800000005";
        weChatLogin("wx-code-2");
        host.await(MainActivity.class, 10000);
        host.run(1000);
        // wx-code-2 belongs to an unbound WeChat user. The app logs in with that profile, then
        // asks whether to bind, and 确定 accepts.
        assertEquals("李师傅", TApplication.userInfoBean.getNickName());
        dialog("确定");
        Activity bind = host.await(WxBingDingPhoneActivity.class, 5000);
        // When reached from the prompt, the button with id activity_wx_btn_toNoBind is hidden.
        assertEquals(View.GONE, bind.findViewById(R.id.activity_wx_btn_toNoBind).getVisibility());
        type(bind, R.id.activity_wx_txtInput_userName, mobile);
        tapView(bind, R.id.activity_wx_getVerificationCode);
        type(bind, R.id.activity_wx_txtInput_verificationCode, sms(mobile));
        tapView(bind, R.id.activity_wx_btn_toBind);
        // Binding writes the WeChat open id into the mobile's user row and switches the logged-in
        // user to that mobile.
        assertEquals("wx-open-2", field(mobile, "WXOpenID"));
        assertEquals(mobile, TApplication.userInfoBean.getUserName());
        MainActivity main = host.await(MainActivity.class, 5000);
        host.run(2000);
        // Opened again from Mine, the same screen unbinds. The user requests a new code and taps
        // 解除绑定, and the row's WXOpenID becomes an empty string.
        Activity unbind = open(main, R.id.fragment_my_bindWX, WxBingDingPhoneActivity.class);
        type(unbind, R.id.activity_wx_txtInput_userName, mobile);
        tapView(unbind, R.id.activity_wx_getVerificationCode);
        type(unbind, R.id.activity_wx_txtInput_verificationCode, sms(mobile));
        tap(unbind, "解除绑定");
        assertEquals("解除绑定成功", toast());
        assertEquals("", field(mobile, "WXOpenID"));
        assertFalse(TApplication.isWxBing);
    }

    /** Camera, then crop, then UpdateAvatar; Account and Mine show the new picture. */
    @Test
    public void avatarFromCameraAndCrop() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        AccountActivity account = account(main);
        tapView(account, R.id.activity_account_view_headPortrait);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        // The camera intent names its output file in EXTRA_OUTPUT. The test writes a 400 by 300
        // picture there and returns RESULT_OK, and the app then starts a crop, whose output file
        // gets a 150 by 150 picture.
        ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 300);
        shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 150, 150);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, null);
        host.run(3000);
        String url = field("13800000005", "Avatar");
        // The server keeps uploaded files by name, which is the Avatar URL's text after its last
        // slash. Those bytes must equal the cropped picture.
        assertArrayEquals(cropped, AppHost.server.files.get(url.substring(url.lastIndexOf('/') + 1)));
        // A width of 150 rather than 400 shows that both screens display the cropped picture, not
        // the camera shot.
        assertEquals(150, shownWidth(account, R.id.activity_account_sdv_headPortrait));
        assertEquals(150, shownWidth(main, R.id.fragment_my_sdv_headPortrait));
    }

    /** An empty nickname is refused; a new one is saved and shown on Account and Mine. */
    @Test
    public void nicknameSavedAndShown() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        AccountActivity account = account(main);
        tapView(account, R.id.activity_account_view_nickName);
        Activity edit = host.await(UpdateNickNameActivity.class, 5000);
        // An empty nickname gets the prompt toast and the screen stays open. A valid one closes
        // the screen and updates Account and Mine without reopening them.
        type(edit, R.id.activity_update_nick_name_etNickName, "");
        tap(edit, "保存");
        assertEquals("请输入昵称", toast());
        type(edit, R.id.activity_update_nick_name_etNickName, "王工程师");
        tap(edit, "保存");
        assertTrue(edit.isFinishing());
        assertEquals("王工程师", field("13800000005", "NickName"));
        assertEquals("王工程师", text(account, R.id.activity_account_tv_nickName));
        assertEquals("王工程师", text(main, R.id.fragment_my_tv_nickName));
    }

    /** The ID-card check refuses a wrong number, accepts a right one, then the row locks. */
    @Test
    public void idCardCheckedSavedAndLocked() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        tapView(account(main), R.id.activity_account_view_ID_Card);
        Activity edit = host.await(UpdateCarIdActivity.class, 5000);
        // The two numbers differ only in the last digit, so the refusal rests on that digit. The
        // refused number leaves UserIDCard empty on the server.
        type(edit, R.id.activity_update_carId, "320102199003071234");
        tap(edit, "提交");
        assertEquals("身份证号码不正确", toast());
        assertEquals("", field("13800000005", "UserIDCard"));
        type(edit, R.id.activity_update_carId, "320102199003071239");
        tap(edit, "提交");
        assertEquals("320102199003071239", field("13800000005", "UserIDCard"));
        // When Account is reopened, it shows the saved number and the ID-card row is disabled, so
        // it cannot be edited again.
        AccountActivity again = account(main);
        assertEquals("320102199003071239", text(again, R.id.activity_account_txt_IdCard));
        assertFalse(again.findViewById(R.id.activity_account_view_ID_Card).isEnabled());
    }

    /** A category picked and saved is shown on Account, also when Account opens again. */
    @Test
    public void industryCategorySavedAndShown() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        AccountActivity account = account(main);
        assertEquals("道路运输", text(account, R.id.activity_account_tv_industry));
        // With the list not loaded, 保存 asks for a pick: the saved name is read from the list.
        ReportJobsTest.PlatformServerMethod list = new ReportJobsTest.PlatformServerMethod("GetIndustryCategory");
        tapView(account, R.id.activity_account_view_industry);
        Activity failed = host.await(IndustryCategoryActivity.class, 5000);
        host.run(1000);
        // restore() is called only after the first category screen has run for 1000, ahead of the
        // second opening.
        list.restore();
        tap(failed, "保存");
        assertEquals("请选择行业类别", toast());
        // The failed screen is finished by hand so that the next tap opens a fresh one.
        failed.finish();
        tapView(account, R.id.activity_account_view_industry);
        Activity pick = host.await(IndustryCategoryActivity.class, 5000);
        host.run(1000);
        tap(pick, "工程机械");
        tap(pick, "保存");
        assertEquals("2", field("13800000005", "IndustryCategoryID"));
        // Robolectric does not pass a finished screen's result to its caller, so the pick screen's
        // result code and intent are handed to Account here, as onActivityResult would receive
        // them.
        shadowOf(account).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("工程机械", text(account, R.id.activity_account_tv_industry));
        assertEquals("工程机械", text(account(main), R.id.activity_account_tv_industry));
        // A restarted app holds no name until the category list comes back: the saved one shows.
        TApplication.IndustryCategoryName = "";
        assertEquals("工程机械", text(account(main), R.id.activity_account_tv_industry));
    }

    /** Ten taps on Settings' 登录记录 open the records; pull-up pages to the end. */
    @Test
    public void loginRecordsPagedToTheEnd() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        SettingsActivity settings = open(main, R.id.fragment_my_btn_logout, SettingsActivity.class);
        // Nine clicks start nothing; the tenth click, made through tapView, opens the records.
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.activity_settings_txt_userLoginRecord).performClick();
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tapView(settings, R.id.activity_settings_txt_userLoginRecord);
        Activity records = host.await(UserLoginRecordActivity.class, 5000);
        host.run(1000);
        int total = 0;
        for (com.google.gson.JsonElement e : AppHost.server.table("loginRecords")) {
            // total counts the loginRecords rows with GpsUserID 101, which is the number the list
            // must reach.
            total += e.getAsJsonObject().get("GpsUserID").getAsInt() == 101 ? 1 : 0;
        }
        PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.activity_user_login_record_list_content);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(10, rows.getCount());
        assertTrue(host.texts().contains("13800000005"));
        // Pages hold 10 rows. With a total of 23, pulls run for pages 1 and 2 (10 and 20 are below
        // 23) and the loop stops at 30, so all 23 rows are loaded. The first-page check needs a
        // total of at least 10.
        for (int page = 1; page * 10 < total; page++) {
            list.triggerPullUp();
            host.run(1500);
        }
        assertEquals(total, rows.getCount());
        // One more pull past the end shows the no-more-data toast and adds no rows.
        list.triggerPullUp();
        host.run(1500);
        assertEquals("没有更多数据", toast());
        assertEquals(total, rows.getCount());
    }

    /** Empty feedback is refused; written feedback is stored and the screen closes. */
    @Test
    public void feedbackSent() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        Activity s = open(main, R.id.fragment_my_txt_suggestion, SuggestionActivity.class);
        // 提交 with no text gets the prompt toast. After typing, the thanks toast shows and the
        // screen finishes.
        tap(s, "提交");
        assertEquals("请输入反馈内容", toast());
        type(s, R.id.activity_suggestion_edt_content, "轨迹回放希望能调速度");
        tap(s, "提交");
        assertEquals("感谢您的反馈", toast());
        assertTrue(s.isFinishing());
        com.google.gson.JsonArray all = AppHost.server.table("suggestions");
        // The newest suggestion is the table's last element, and it must hold the typed content
        // and UserID 5.
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("轨迹回放希望能调速度", last.get("Content").getAsString());
        assertEquals(5, last.get("UserID").getAsInt());
    }

    /** About and the introduction show the version. */
    @Test
    public void aboutAndIntroductionShowTheVersion() throws Exception {
        MainActivity main = host.startLoggedIn("13800000005", "123456");
        open(main, R.id.fragment_my_txt_about_us, AboutUsActivity.class);
        assertTrue(host.texts().contains("版本：V7"));
        open(main, R.id.fragment_my_txt_introduction, IntroductionActivity.class);
        // The introduction must show both the version name and the version number.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("版本名称：2.5", "版本号：7")));
    }

    /** A code not sent to that mobile is refused: no user, and 注册 can be tapped again. */
    @Test
    public void registerWithAWrongCodeIsRefused() throws Exception {
        tapView(loginScreen(), R.id.login_tv_toRegister);
        Activity reg = host.await(com.zalnolor.CarManagementCommon.activities.RegisterActivity.class, 5000);
        type(reg, R.id.register_txtInput_userName, "13911112222");
        tapView(reg, R.id.register_tv_getVerificationCode);
        // The wrong code is chosen to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(reg, R.id.register_txtInput_verificationCode, sms("13911112222").equals("000000") ? "111111" : "000000");
        type(reg, R.id.register_txtInput_password, "abc123");
        tapView(reg, R.id.register_btn_toRegister);
        assertEquals("验证码错误", toast());
        assertEquals(null, user("13911112222"));
        // After the refusal, the register button is enabled again so the user can retry.
        assertTrue(reg.findViewById(R.id.register_btn_toRegister).isEnabled());
    }
}
