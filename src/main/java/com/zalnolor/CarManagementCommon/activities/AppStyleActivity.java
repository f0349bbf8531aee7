/*
 * A theme screen titled 应用主题 with a back arrow and one button. Tapping the button broadcasts the
 * get_style_app action, and this class does nothing else with it. A padding view under the title
 * is hidden on some Android versions.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;

public class AppStyleActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    private View title_padding;
    private Button btn;
    @Override
    protected void findViews() {
        title_padding = findViewById(R.id.activity_app_title_padding);
        toolbar = (CustomToolbar) findViewById(R.id.activity_app_toolbar);
        btn = (Button) findViewById(R.id.activity_app_style_btn);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_app_style;
    }

    @Override
    protected void init() {
        // The empty branch keeps the padding view on API 19 and on 22 or newer. On any other
        // level, for example 21, it is hidden.
        if(Build.VERSION.SDK_INT >= 22 || Build.VERSION.SDK_INT == 19) {
        }else {
            title_padding.setVisibility(View.GONE);
        }

        toolbar.setMainTitle("应用主题");
        toolbar.setMainLeftArrow(toolbar,this);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.sendBroadcast(AppStyleActivity.this,"com.zalnolor.CarManagementCommon.action.get_style_app");
            }
        });
    }
}
