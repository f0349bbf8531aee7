/*
 * Shows a static about screen: the toolbar gets a title and a back arrow, and one label gets the
 * app version read through SystemUtil with the prefix "版本：V". The screen loads no data and sets no
 * listeners, so both of those hooks stay empty.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.SystemUtil;

public class AboutUsActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    private TextView txt_code;

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_about_us_toolbar);
        txt_code = (TextView) findViewById(R.id.activity_about_code);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("关于我们");
        toolbar.setMainLeftArrow(toolbar,this);
        // The version text is set once here. Nothing refreshes it while the screen is open.
        txt_code.setText("版本：V"+ SystemUtil.getCurrentVersionCode(this));
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }
}
