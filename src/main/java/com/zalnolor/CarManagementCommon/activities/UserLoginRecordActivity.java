/*
 * Shows the signed-in user's login records as a paged list. getUserLoginRecordData queues a
 * request for page pageIndex with 10 rows. Each success appends that page to
 * userLoginRecordBeanArrayList, hands the list to the adapter and moves pageIndex on. Pulling down
 * restarts at page 1 with a fresh list, and pulling up fetches the next page. Both success and
 * failure end the pull-to-refresh animation.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.UserLoginRecordAdapter;
import com.zalnolor.CarManagementCommon.bean.UserLoginRecordBean;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class UserLoginRecordActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private CustomToolbar toolbar;

    PullToRefreshListView list_content;
    UserLoginRecordAdapter userLoginRecordAdapter;
    ArrayList<UserLoginRecordBean> userLoginRecordBeanArrayList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a successful reply, so a failed
     * page is asked for again on the next pull.
     */
    int pageIndex = 1;

    private void getUserLoginRecordData() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                list_content.onRefreshComplete();
                // For example, the first load asks for page 1 and leaves pageIndex at 2, so the
                // next pull-up requests page 2 and appends it.
                pageIndex++;
                ArrayList<UserLoginRecordBean> modelList = ((ListBean) responseBean.getData()).getModelList();
                if (modelList != null) {
                    if (modelList.size() > 0) {
                        userLoginRecordBeanArrayList.addAll(modelList);
                    }
                }
                // Runs even when the page is null or empty, so the adapter always gets the current
                // list object, which matters after a pull-down has replaced it.
                userLoginRecordAdapter.setDataList(userLoginRecordBeanArrayList);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                list_content.onRefreshComplete();
                // TApplication.EMPTY_CODE is treated as the end of the data and shows a
                // no-more-data toast instead of the server message.
                if (responseBean.getCode().equals(TApplication.EMPTY_CODE)) {
                    ToastUtil.showToast(UserLoginRecordActivity.this, "没有更多数据");
                } else {
                    ToastUtil.showToast(UserLoginRecordActivity.this, responseBean.getMessage());
                }
            }

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                responseBean = UserBiz.GetUserLoginRecordInfo(TApplication.userInfoBean.getGpsUserID(), TApplication.userInfoBean.getPlatformID(), String.valueOf(pageIndex), "10");
                return responseBean;
            }
        });
    }


    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_user_login_record_Toolbar);
        list_content = (PullToRefreshListView) findViewById(R.id.activity_user_login_record_list_content);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_login_record;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(UserLoginRecordActivity.this, R.string.title_user_login_record));

        //实例化适配器
        userLoginRecordAdapter = new UserLoginRecordAdapter(UserLoginRecordActivity.this, userLoginRecordBeanArrayList, R.layout.item_user_login_record);
        list_content.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set above.
        list_content.setMode(PullToRefreshBase.Mode.BOTH);
        list_content.setAdapter(userLoginRecordAdapter);

        getUserLoginRecordData();
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageIndex = 1;
        // A new empty list replaces the old one instead of clearing it, and the adapter only
        // receives it when the reply's onSuccess calls setDataList.
        userLoginRecordBeanArrayList = new ArrayList<>();
        getUserLoginRecordData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getUserLoginRecordData();
    }
}
