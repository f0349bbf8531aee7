/*
 * Shows the app's introduction screen: a fixed title, a back arrow, and the version name and
 * number. Both values come from static fields on TApplication. The views are looked up in
 * findViews and filled in init; no data loading or listeners are set up.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

public class IntroductionActivity extends BaseFragmentActivity {
    /** toolbar */
    private CustomToolbar toolbar;
    /** 版本名称 */
    private TextView txt_version_name;
    /** 版本号 */
    private TextView txt_version_number;


    @Override
    protected void findViews() {
        toolbar = (CustomToolbar)findViewById(R.id.activity_introduction_toolbar);
        txt_version_name = (TextView)findViewById(R.id.activity_introduction_version_name);
        txt_version_number = (TextView)findViewById(R.id.activity_introduction_version_number);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_introduction;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("软件介绍");
        toolbar.setMainLeftArrow(toolbar, this);
        // Each value gets a fixed Chinese label prefix and is set once. It is not updated while
        // the screen is open.
        txt_version_name.setText("版本名称："+TApplication.version_name);
        txt_version_number.setText("版本号："+TApplication.version_number);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }
}
