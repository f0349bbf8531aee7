/*
 * Lets the user choose an industry category from a server-loaded list and save it to their
 * account. init reads the user's current category ID and starts a background request. onSuccess
 * replaces the list and posts a message; the handler then builds the adapter, marks the row whose
 * ID matches, and enables pull-down refresh. Row clicks move the radio check and update the shared
 * selection fields, industryCategoryID and oldPostion. Save sends the update; on success it
 * returns the chosen name and ID with result code 13, updates application state and preferences,
 * then finishes.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.IndustryCategoryAdapter;
import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.biz.IndustryCategoryBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行业类别界面
 */
public class IndustryCategoryActivity extends BaseFragmentActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private CustomToolbar toolbar;
    PullToRefreshListView viewIndustryList;
    // 行业类别列表
    ArrayList<IndustryCategoryBean> industryCategoryList;
    IndustryCategoryAdapter industryCategoryAdapter;

    /**
     * Message code posted by getIndustryData's onSuccess after the list is replaced, so the
     * handler rebuilds the view from the new data.
     */
    private final int GET_INDUSTRY_CATEGORY_DATA_SUCCESS = 1;

    /**
     * Index of the checked row. The handler and the click listener set it, and the save callback
     * reads the returned name and ID from this row.
     */
    int oldPostion = 0;
    /**
     * Stays -1 until init copies the user's saved ID. The handler compares it with each loaded
     * entry to preselect a row.
     */
    int industryCategoryID = -1;
    String industryCategoryName = "";

    /**
     * The network callback only swaps the data; adapter creation and list updates happen in this
     * handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_INDUSTRY_CATEGORY_DATA_SUCCESS:
                    viewIndustryList.onRefreshComplete();
                    // Matches each entry against the selected ID. For example, ID 5 at index 3
                    // sets oldPostion to 3 and flags that item as checked. With no match,
                    // oldPostion keeps its earlier value (0 at start). With duplicate IDs, each
                    // one is flagged but the last match wins.
                    for (int i = 0; i < industryCategoryList.size(); i++) {
                        if (industryCategoryID == industryCategoryList.get(i)
                                .getIndustryCategoryID()) {
                            oldPostion = i;
                            industryCategoryList.get(oldPostion)
                                    .setRbt_isCheck(true);
                        }
                    }
                    // A new adapter is built on every load and given both the selected ID and its
                    // row index.
                    industryCategoryAdapter = new IndustryCategoryAdapter(
                            IndustryCategoryActivity.this, industryCategoryList,
                            R.layout.item_industry_category,
                            industryCategoryID, oldPostion);

                    industryCategoryAdapter
                            .setOnAddClickListener(industryCategroyListener);
                    viewIndustryList.setAdapter(industryCategoryAdapter);
                    // The refresh listener is attached only here, so pull-down refresh works only
                    // after the first successful load.
                    viewIndustryList.setOnRefreshListener(IndustryCategoryActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_industry_Toolbar);
        viewIndustryList = (PullToRefreshListView) findViewById(R.id.industry_ptrlv_content);
        EmptyView emptyView=new EmptyView(IndustryCategoryActivity.this);
        emptyView.setEmptyMessage("没有获取到行业信息");
        viewIndustryList.setEmptyView(emptyView);
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context,
                R.string.title_industry_category));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_industry_category;
    }

    @Override
    protected void init() {
        industryCategoryList = new ArrayList<>();
        // The saved category is read before the request starts so the first load can preselect it.
        industryCategoryID = TApplication.userInfoBean.getIndustryCategoryID();
        getIndustryData();
    }

    @Override
    protected void initGetData() {
    }
    /**
     * 获取数据
     */
    private void getIndustryData() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = IndustryCategoryBiz
                        .getIndustryCategory();
                return result;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // A null response returns without posting a message, so the handler does not run
                // for this load.
                if (response == null) {
                    return;
                }
                ListBean data = (ListBean) response.getData();
                industryCategoryList = (ArrayList<IndustryCategoryBean>) data
                        .getModelList();
                // Hands the rebuild to the handler instead of touching the list view from this
                // callback.
                Message msg = new Message();
                msg.what = GET_INDUSTRY_CATEGORY_DATA_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(IndustryCategoryActivity.this,
                        response.getMessage());
            }
        });
    }

    /**
     * mView maps row positions to their row views. A click unchecks the previous row, checks the
     * new one, and records the new ID, name and position. For example, going from row 2 to row 4
     * with five mapped views unchecks row 2 and sets oldPostion to 4.
     */
    IndustryCategoryAdapter.OnAddClickListener industryCategroyListener = new IndustryCategoryAdapter.OnAddClickListener() {
        @Override
        public void onItemClick(final HashMap<Integer, View> mView,
                                int newPosition) {
            View view = mView.get(newPosition);
            // Before reading the old row, checks the map's size against oldPostion + 1; key
            // presence is not checked.
            if (mView.size() >= oldPostion + 1) {
                RadioButton radioButton = ((RadioButton) (mView.get(oldPostion))
                        .findViewById(R.id.rbt_industryCategroy));
                radioButton.setChecked(false);
            }
            ((RadioButton) view.findViewById(R.id.rbt_industryCategroy))
                    .setChecked(true);
            IndustryCategoryBean industryCategoryBean = industryCategoryList
                    .get(newPosition);
            industryCategoryID = industryCategoryBean.getIndustryCategoryID();
            industryCategoryName = industryCategoryBean
                    .getIndustryCategoryName();
            oldPostion = newPosition;
        }

    };

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                // Any ID of 0 or below, or a list not loaded, counts as nothing selected: the
                // saved result is read from the list.
                if (industryCategoryID > 0 && industryCategoryList.size() > 0) {
                    updateIndustryCategory(TApplication.userInfoBean.getUserID(),industryCategoryID);
                } else {
                    ToastUtil.showToast(IndustryCategoryActivity.this, "请选择行业类别");
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reload re-runs the handler's match with the current industryCategoryID, so a clicked
        // but unsaved choice is checked again if it is still in the list.
        getIndustryData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
    /**
     * Sends both IDs as strings. The success path builds its result from the row at oldPostion,
     * not from the industryCategoryID parameter.
     */
    public void updateIndustryCategory(final int userID,final int industryCategoryID){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = IndustryCategoryBiz.updateIndustryCategory(String.valueOf(userID),String.valueOf(industryCategoryID));
                return result;
            }
            @Override
            public void onSuccess(ResponseBean response){
                ToastUtil.showToast(IndustryCategoryActivity.this,"保存成功");
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The extras' keys come from string resources, so the receiving screen has to read
                // them with the same resources.
                bundle.putString(ResourceUtil.getString(IndustryCategoryActivity.this,R.string.intent_getIndustryCategoryNameResultData_key), industryCategoryList.get(oldPostion).getIndustryCategoryName());
                bundle.putInt(ResourceUtil.getString(IndustryCategoryActivity.this,R.string.intent_getIndustryCategoryIDResultData_key),industryCategoryList.get(oldPostion).getIndustryCategoryID());
                intent.putExtras(bundle);
                // Updates the in-memory user and the name Account shows, then the preferences, before
                // closing.
                TApplication.userInfoBean.setIndustryCategoryID(industryCategoryList.get(oldPostion).getIndustryCategoryID());
                TApplication.IndustryCategoryName = industryCategoryList.get(oldPostion).getIndustryCategoryName();
                // Result code 13 is what the caller sees in its result callback.
                setResult(13,intent);
                SpUtil.getSpUtil(IndustryCategoryActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info),MODE_PRIVATE).
                        putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_industry_category_name),industryCategoryList.get(oldPostion).getIndustryCategoryName());
                // Closes only after the in-memory state, the result and the preference value are
                // all set.
                finish();
            }

            @Override
            public void onFail(ResponseBean response) {
                // The server's message is shown and the screen stays open, so the user can retry.
                ToastUtil.showToast(IndustryCategoryActivity.this,response.getMessage());
            }
        });
    }

}
