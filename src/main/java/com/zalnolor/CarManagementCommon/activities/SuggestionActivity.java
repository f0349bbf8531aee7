/*
 * Collects free-text feedback and submits it when the toolbar's right-hand submit text is tapped.
 * Empty input only shows a warning toast. Otherwise a background task sends the logged-in user's
 * ID and the text through SuggestionBiz. On success the server's message is shown and the screen
 * closes; on failure the message is shown and the screen stays open with the text kept, so the
 * user can retry.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.SuggestionBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

/**
 * 描         述：意见反馈
 */

public class SuggestionActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private EditText edt_content;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void findViews() {

        toolbar = (CustomToolbar) findViewById(R.id.activity_suggestion_tv_toolbar);
        edt_content = (EditText) findViewById(R.id.activity_suggestion_edt_content);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(this,R.string.title_suggestion));
        toolbar.setMainLeftArrow(toolbar,this);
    }

    @Override
    protected void widgetListener() {

        // The submit text and its click handler are installed together on the toolbar.
        toolbar.setMainTitleRightText(ResourceUtil.getString(this,R.string.widget_title_submit), new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final so the background task sends the text as it was at tap time.
                final String content = edt_content.getText().toString();
                // TextUtils.isEmpty catches null or zero-length text only, so whitespace-only
                // input is still sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLongToast(TApplication.context,ResourceUtil.getString(TApplication.context, R.string.warning_suggest_content_null));
                } else {
                    RequestExecutor.addTask(new BaseTask() {
                        @Override
                        public ResponseBean sendRequest() {
                            ResponseBean responseModel = new ResponseBean();
                            // The user ID comes from the application-wide
                            // TApplication.userInfoBean.
                            responseModel = SuggestionBiz.toSuggestion(String.valueOf(TApplication.userInfoBean.getUserID()), content);
                            return responseModel;
                        }

                        @Override
                        public void onSuccess(ResponseBean model) {

                            ToastUtil.showLongToast(TApplication.context,model.getMessage());
                            // Closes the feedback screen once the server accepts the submission.
                            finish();
                        }

                        @Override
                        public void onFail(ResponseBean model) {
                            ToastUtil.showLongToast(TApplication.context,model.getMessage());
                        }
                    });
                }

            }
        });
    }

}
