/*
 * Shows a read-only profile and summary counts for the company in TApplication.CompanyID. init
 * opens a non-cancelable progress dialog and queues one request. On success the dialog closes and,
 * if a CompanyReportInfoBean came back, its fields are copied into fourteen text views. On failure
 * the dialog closes and the server message is toasted. findViews must have filled every view field
 * before the success callback writes to them.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CompanyReportInfoBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

/**
 * 单位资料
 */
public class CompanyInfoActivity extends BaseFragmentActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_company_info;
    }

    /**
     * The toolbar shows the title and the back arrow; both are set up once during startup.
     */
    CustomToolbar Toolbar;

    /**
     * Each view receives exactly one bean field in setCompanyReportInfoBeanData; most labels match
     * their getter, but txt_breakRuleCount is filled from getFaileCarCount.
     */
    TextView
            txt_companyName,//公司名称
            txt_shortCcompanyName,//公司简称
            txt_registDate,//注册时间
            txt_contactPerson,//联系人名称
            txt_telPhone,//联系电话
            txt_servicePrice,//服务价格
            txt_level,//公司级别
            txt_car,//车辆数
            txt_user,//用户数
            txt_driver,//司机数
            txt_breakCount,//今日违章数量
            txt_breakRuleCount,//驾驶员违章数量
            txt_alterCount,//今日报警数量
            txt_sonCompany;//下级公司数量

    private ProgressDialog waittingDialog;

    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_company_info_Toolbar);
        txt_companyName = (TextView) findViewById(R.id.activity_company_info_txt_companyName);
        txt_shortCcompanyName = (TextView) findViewById(R.id.activity_company_info_txt_shortCcompanyName);
        txt_registDate = (TextView) findViewById(R.id.activity_company_info_txt_registDate);
        txt_contactPerson = (TextView) findViewById(R.id.activity_company_info_txt_contactPerson);
        txt_telPhone = (TextView) findViewById(R.id.activity_company_info_txt_telPhone);
        txt_servicePrice = (TextView) findViewById(R.id.activity_company_info_txt_servicePrice);
        txt_level = (TextView) findViewById(R.id.activity_company_info_txt_level);
        txt_car = (TextView) findViewById(R.id.activity_company_info_txt_car);
        txt_user = (TextView) findViewById(R.id.activity_company_info_txt_user);
        txt_driver = (TextView) findViewById(R.id.activity_company_info_txt_driver);
        txt_breakCount = (TextView) findViewById(R.id.activity_company_info_txt_breakCount);
        txt_breakRuleCount = (TextView) findViewById(R.id.activity_company_info_txt_breakRuleCount);
        txt_alterCount = (TextView) findViewById(R.id.activity_company_info_txt_alterCount);
        txt_sonCompany = (TextView) findViewById(R.id.activity_company_info_txt_sonCompany);
    }

    @Override
    protected void init() {
        // The dialog is not cancelable, so the screen stays blocked until one of the request
        // callbacks dismisses it.
        waittingDialog = ProgressDialog.show(CompanyInfoActivity.this, null, "数据加载中，请稍候...", true, false);
        Toolbar.setMainTitle(ResourceUtil.getString(CompanyInfoActivity.this, R.string.title_company_info));
        GetCompanyReportInfo();
    }

    @Override
    protected void initGetData() {
        // The back arrow is wired here instead of in widgetListener, which is left empty, so this
        // depends on Toolbar having already been found.
        Toolbar.setMainLeftArrow(Toolbar, CompanyInfoActivity.this);
    }

    @Override
    protected void widgetListener() {

    }

    /**
     * 单位资料
     */
    private void GetCompanyReportInfo() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // Only the company ID and the service URL are sent; the server decides which
                // counts to return.
                ResponseBean responseBean = ReportBiz.GetCompanyReportInfo(TApplication.CompanyID, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // A null bean leaves every text view showing its layout default, and no message is
                // shown.
                CompanyReportInfoBean companyReportInfoBean = (CompanyReportInfoBean) result.getData();
                if (companyReportInfoBean != null) {
                    setCompanyReportInfoBeanData(companyReportInfoBean);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(CompanyInfoActivity.this, result.getMessage());
            }
        });
    }

    /**
     * Text fields are copied straight across, while the numeric counts are converted to text
     * first; the order of the calls does not matter because each writes a separate view.
     */
    private void setCompanyReportInfoBeanData(CompanyReportInfoBean info) {
        txt_companyName.setText(info.getCompanyName());
        txt_shortCcompanyName.setText(info.getCompanySName());
        txt_registDate.setText(info.getRegisteDate());
        txt_contactPerson.setText(info.getContactPerson());
        txt_telPhone.setText(info.getTelPhone());
        txt_servicePrice.setText(info.getServicePrice());
        txt_level.setText(info.getLevel());
        // Appending "" turns each count into a String, so the CharSequence overload of setText is
        // used; if these getters return int, passing them bare would select setText(int), which
        // expects a resource id.
        txt_car.setText(info.getCarCount() + "");
        txt_user.setText(info.getUserCount() + "");
        txt_driver.setText(info.getDriverCount() + "");
        txt_breakCount.setText(info.getTodayBreakCount() + "");
        // The driver break-rule label is filled from the failed-car count getter, so changing
        // either name means checking this pairing.
        txt_breakRuleCount.setText(info.getFaileCarCount() + "");
        txt_alterCount.setText(info.getTodayAlertCount() + "");
        txt_sonCompany.setText(info.getUnderling_CompanyCount() + "");
    }
}
