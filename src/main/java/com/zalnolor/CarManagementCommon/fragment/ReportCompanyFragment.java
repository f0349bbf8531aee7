/*
 * Shows the company report menu: it sets the toolbar title from a string resource and turns each
 * of five rows into a shortcut that opens one report activity. findViews fills the six view fields
 * from view_Parent, and init and widgetListener dereference them, so it has to run before either.
 * Nothing is loaded, and no broadcasts are sent or handled.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.BreakInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CarWorkingInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CompanyInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnQueryInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnReportActivity;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

public class ReportCompanyFragment extends BaseFragment {


    /**
     * One row per report screen; widgetListener maps each to exactly one activity.
     */
    LinearLayout llayout_companyInfo, llayout_breakInfo, llayout_carWorkingInfo, llayout_warnQueryInfo, llayout_warnReport;
    /**
     * Custom toolbar whose main title is set once in init.
     */
    CustomToolbar Toolbar;

    @Override
    protected void findViews() {
        // Each cast fails with ClassCastException if its id names a different widget type in
        // fragment_report_company.
        llayout_companyInfo = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_companyInfo);
        llayout_breakInfo = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_breakInfo);
        llayout_carWorkingInfo = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_carWorkingInfo);
        llayout_warnQueryInfo = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_warnQueryInfo);
        llayout_warnReport = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_warnReport);
        Toolbar = (CustomToolbar) view_Parent.findViewById(R.id.fragment_report_company_Toolbar);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_report_company;
    }

    @Override
    protected void init() {
        // The title is read from a string resource, so it follows the app's resource
        // configuration.
        Toolbar.setMainTitle(ResourceUtil.getString(getActivity(),R.string.title_company_report));
    }

    @Override
    public void initGetData() {

    }

    @Override
    protected void widgetListener() {

        // Each row only starts its activity through IntentUtil with the hosting activity as
        // context; unlike MyFragment, no action_is_click broadcast follows.
        llayout_companyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(),
                        CompanyInfoActivity.class);
            }
        });
        llayout_breakInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(),
                        BreakInfoActivity.class);
            }
        });
        llayout_carWorkingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(),
                        CarWorkingInfoActivity.class);
            }
        });
        llayout_warnQueryInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(),
                        WarnQueryInfoActivity.class);
            }
        });
        llayout_warnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Warning report and warning query are separate rows with separate activities, so
                // one can be changed without touching the other.
                IntentUtil.startActivity(getActivity(),
                        WarnReportActivity.class);

            }
        });
    }
}
