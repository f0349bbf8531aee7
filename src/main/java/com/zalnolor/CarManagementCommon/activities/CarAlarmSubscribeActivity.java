/*
 * Lets the user pick, per car, which alarm types to subscribe to, and saves that choice to the
 * server. init loads the alarm type names first, and only that request's success starts the paged
 * car load, so the child template exists before any car row is built. Each car becomes a group
 * whose children are the alarm types, prechecked from the settings cached in
 * TApplication.userInfoBean. Typing in the search view swaps the paged list for a second search
 * list fed by the server or the local database. A save posts JSON built from the visible list's
 * checked map, then replaces the cached settings, stores them in the database and broadcasts the
 * old and new subscriptions.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarAlarmSubscribeAdapter;
import com.zalnolor.CarManagementCommon.bean.AllAlterInfoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CarAlarmExpandableListBean;
import com.zalnolor.CarManagementCommon.bean.CarIDsBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.ChildBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.NewAlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.MySearchView;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警订阅页面;
 */
public class CarAlarmSubscribeActivity extends BaseFragmentActivity
{

    private CustomToolbar toolbar;//标题栏;

    /**
     * Paged list of the user's cars, filled ten at a time by getAllSubscribeCarInfo; it is shown
     * while the search text is empty and hidden during a search.
     */
    private PullToRefreshExpandableListView expandableListViewGL;//开放式下拉和上拉刷新可展开/收缩的ListView;
    /**
     * Search result list, filled by searchCar or searchCarData; the search watcher always sets it
     * to the opposite visibility of the paged list.
     */
    private ExpandableListView expandableListViewMSV;//可展开/收缩的ListView;

    /**
     * Its text watcher decides which list is visible and which search source runs.
     */
    private MySearchView msv_Condition;

    private TextView txt_allCar, txt_NoAllCar;//所有车辆与清空订阅;

    /**
     * 存放有着列表数据的可扩展ListView的父列表类的集合;
     */
    private List<CarAlarmExpandableListBean> expandableListBeanListGL;

    /**
     * 可扩展ListView的子列表类的集合;
     */
    private List<ChildBean> childBeanList, All_childBeanList;

    /**
     * 开放式列表适配器;
     */
    private CarAlarmSubscribeAdapter adapterGL, adapterMSV;

    /**
     * 当前加载的页码;
     */
    private int pageIndex = 1;

    /**
     * Cars read from the database by getAllCarData; stays null until that asynchronous read
     * succeeds, and only the whole-fleet subscribe reads it.
     */
    private  ArrayList<CarThreadBean> carThreadBeen_data;

    /**
     * 存放有着列表数据的可扩展ListView的父列表类的集合;
     */
    private List<CarAlarmExpandableListBean> expandableListBeanListMSV;

    /**
     * Indices of the alarm types that the latest getChildBeanList call found checked; every call
     * resets it, so the row loops read it right after building each row to replay those checks
     * through the adapter.
     */
    private List<Integer> selected;

    // 上传订阅设置字段值;
    private String json;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_car_alarm_category;
    }

    @Override
    protected void findViews()
    {

        // These casts expect the layout ids to hold exactly these view classes; a different widget
        // in the layout fails here at startup.
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_alarm_category_toolbar);
        expandableListViewGL = (PullToRefreshExpandableListView) findViewById(R.id.activity_car_alarm_category_expandableListGL);
        expandableListViewMSV = (ExpandableListView) findViewById(R.id.activity_car_alarm_category_expandableListMSV);
        msv_Condition = (MySearchView) findViewById(R.id.activity_car_alarm_category_MySearchView);

        txt_allCar = (TextView) findViewById(R.id.activity_car_alarm_category_allCar);
        txt_NoAllCar = (TextView) findViewById(R.id.activity_car_alarm_category_NoAllCar);

    }

    @Override
    protected void init()
    {

        toolbar.setMainTitle("报警订阅");
        toolbar.setMainLeftArrow(toolbar, CarAlarmSubscribeActivity.this);

        // The right title button saves the checked subscriptions of whichever list is showing; it
        // does not reload either list after the save.
        toolbar.setMainTitleRightText("多车订阅", new CustomToolbar.TitleRightTextClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The paged list's visibility picks the adapter to read, because the search
                // watcher always hides one list and shows the other.
                if(expandableListViewGL.getVisibility() != View.GONE)
                {

                    // The checked map is keyed by car id (the key becomes carid below), and each
                    // value holds the checked alarm children for that car.
                    HashMap<String, List<ChildBean>> NameMap = adapterGL.getCheckedMap();

                    List<CarAlarmExpandableListBean> expandableListBeanList = new ArrayList<>();

                    if(NameMap != null && NameMap.keySet().size() > 0)
                    {
                        for(String key : NameMap.keySet())
                        {
                            // Cars with no checked alarm types are dropped, so they are left out
                            // of the payload and lose their subscription on save.
                            if(NameMap.get(key) != null && NameMap.get(key).size() > 0)
                            {
                                CarAlarmExpandableListBean expandableListBean = new CarAlarmExpandableListBean();
                                expandableListBean.setCarid(key);
                                expandableListBean.setAlarmTypeList(NameMap.get(key));
                                expandableListBeanList.add(expandableListBean);

                            }
                        }
                    }

                    // Only fields carrying Gson's @Expose annotation are written, so the payload
                    // holds just the exposed properties of each car bean and its children.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    json = gson.toJson(expandableListBeanList, new TypeToken<List<CarAlarmExpandableListBean>>()
                    {
                    }.getType());

                    // With nothing checked the list serializes to "[]"; the save is refused with a
                    // toast, since an empty payload is what the clear button posts on purpose.
                    if(json.equals("[]"))
                    {
                        ToastUtil.showToast(CarAlarmSubscribeActivity.this, "请先勾选车辆");
                        return;
                    }

                }

                else
                {

                    // Same steps as above, applied to the search list's adapter.
                    HashMap<String, List<ChildBean>> MSVNameMap = adapterMSV.getCheckedMap();
                    List<CarAlarmExpandableListBean> MSVexpandableListBeanList = new ArrayList<>();

                    if(MSVNameMap != null && MSVNameMap.keySet().size() > 0)
                    {
                        for(String MSVkey : MSVNameMap.keySet())
                        {
                            if(MSVNameMap.get(MSVkey) != null && MSVNameMap.get(MSVkey).size() > 0)
                            {
                                CarAlarmExpandableListBean MSVexpandableListBean = new CarAlarmExpandableListBean();
                                MSVexpandableListBean.setCarid(MSVkey);
                                MSVexpandableListBean.setAlarmTypeList(MSVNameMap.get(MSVkey));
                                MSVexpandableListBeanList.add(MSVexpandableListBean);

                            }
                        }
                    }

                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    json = gson.toJson(MSVexpandableListBeanList, new TypeToken<List<CarAlarmExpandableListBean>>()
                    {
                    }.getType());

                    if(json.equals("[]"))
                    {
                        ToastUtil.showToast(CarAlarmSubscribeActivity.this, "请先勾选车辆");
                        return;
                    }
                }

                // isNet false: on success only the cache, the database and the broadcast are
                // updated; the visible rows keep their current check state.
                InsertUserSetting(json,false);

            }
        });

        //设置PullToRefreshExpandableListView为上拉加载模式;
        expandableListViewGL.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // A null group indicator removes the default expand arrow from the groups of both lists.
        expandableListViewGL.getRefreshableView().setGroupIndicator(null);
        expandableListViewMSV.setGroupIndicator(null);

        // The adapters are built over these two lists; later code clears or adds to them and then
        // calls notifyDataSetChanged to redraw.
        expandableListBeanListGL = new ArrayList<CarAlarmExpandableListBean>();
        expandableListBeanListMSV = new ArrayList<CarAlarmExpandableListBean>();

        adapterGL = new CarAlarmSubscribeAdapter(CarAlarmSubscribeActivity.this, expandableListBeanListGL);
        adapterMSV = new CarAlarmSubscribeAdapter(CarAlarmSubscribeActivity.this, expandableListBeanListMSV);

        expandableListViewMSV.setAdapter(adapterMSV);
        expandableListViewGL.getRefreshableView().setAdapter(adapterGL);

        // Loads the alarm type names; its success then requests the first car page, so rows are
        // never built before the child template exists.
        GetAllAlterInfo(false);

        // Runs alongside the network load on the database executor; its result is used only by the
        // whole-fleet subscribe.
        getAllCarData();

    }

    /**
     * 从数据库获取所有车辆数据;
     */
    private void getAllCarData()
    {

        // Failure is ignored, leaving carThreadBeen_data null, which makes the whole-fleet confirm
        // return early.
        DataBaseExecutor.addTask(new DataBaseTask()
        {

            @Override
            public DataBaseRespon executeOper()
            {
                return DataBaseUtils.getCar();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon)
            {

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon)
            {

                carThreadBeen_data = (ArrayList<CarThreadBean>) respon.getObject();

            }

        });

    }

    /**
     * Empty; loading starts from init instead.
     */
    @Override
    protected void initGetData()
    {

    }

    @Override
    protected void widgetListener()
    {

        //PullToRefreshExpandableListView下拉和上拉刷新事件监听;
        expandableListViewGL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>()
        {

            // Does nothing, since the mode is PULL_FROM_END and only pull-up gestures reach this
            // listener.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
            {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView)
            {

                // Appends the page at pageIndex; with refreshView passed, the spinner is stopped
                // once the page or the failure has been handled.
                getAllSubscribeCarInfo(refreshView,false);

            }
        });

        // Gives the paged list accordion behaviour: expanding one car collapses every other car.
        expandableListViewGL.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {

            @Override
            public void onGroupExpand(int groupPosition)
            {
                //展开一个列表时，收缩其他列表;
                for(int i = 0; i < expandableListBeanListGL.size(); i++)
                {

                    // Loops over the data list's size, so it covers every group the adapter shows
                    // from that list.
                    if(groupPosition != i)
                    {
                        ((ExpandableListView) expandableListViewGL.getRefreshableView()).collapseGroup(i);
                    }
                }
            }
        });

        msv_Condition.setSearchTextWatcher(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // Any text shows the delete button; the length then picks the source. Example:
                // typing "ABCD" runs a server search at "ABC" and a database search at "ABCD"; at
                // one or two characters the shown list stays as it was.
                if(s.length() != 0)
                {
                    msv_Condition.setDeleteTextVisibility(View.VISIBLE);

                    // At exactly three characters the server is searched; when getLocation() is at
                    // most 1 a second identical request is queued, and each completed request
                    // clears and refills the search list.
                    if(s.length() == 3)
                    {

                        expandableListViewGL.setVisibility(View.GONE);
                        expandableListViewMSV.setVisibility(View.VISIBLE);

                        searchCar(msv_Condition.getSearchText());

                        if(msv_Condition.getLocation() <= 1)
                        {
                            searchCar(msv_Condition.getSearchText());
                        }

                    }

                    // Beyond three characters the local database is searched, which holds cars
                    // saved by insertCarThreadList after earlier searches.
                    if(s.length() > 3)
                    {
                        expandableListViewGL.setVisibility(View.GONE);
                        expandableListViewMSV.setVisibility(View.VISIBLE);
                        searchCarData(msv_Condition.getSearchText());
                    }

                }
                else
                {
                    // Empty text reloads the alarm types and then appends the car page at the
                    // current pageIndex (isNet false), rather than rebuilding from page 1, before
                    // showing the paged list again.
                    GetAllAlterInfo(false);
                    expandableListViewGL.setVisibility(View.VISIBLE);
                    expandableListViewMSV.setVisibility(View.GONE);
                    msv_Condition.setDeleteTextVisibility(View.GONE);
                }

            }
        });

        // Whole-fleet subscribe: after the confirm dialog, every car read from the database is
        // subscribed to every alarm type.
        txt_allCar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showChooseDialog(CarAlarmSubscribeActivity.this, "全车订阅会造成APP卡顿，是否订阅？", "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        sweetAlertDialog.dismiss();

                        // The car list from the database loads asynchronously. Until it arrives,
                        // when it is empty, or while the alarm types are not loaded, confirming
                        // does nothing.
                        if(carThreadBeen_data == null || carThreadBeen_data.size() == 0 || All_childBeanList == null)
                        {
                            return;
                        }

                        // One entry per database car, each with all alarm types checked through
                        // getAllChildBeanList.
                        List<CarAlarmExpandableListBean> expandableListBeanList = new ArrayList<>();

                        for(int i = 0; i < carThreadBeen_data.size(); i++)
                        {
                            CarAlarmExpandableListBean expandableListBean = new CarAlarmExpandableListBean();
                            expandableListBean.setCarMark(carThreadBeen_data.get(i).getCarMark());
                            expandableListBean.setCheck(true);
                            expandableListBean.setAlarmTypeList(getAllChildBeanList(carThreadBeen_data.get(i).getCarMark()));
                            // The numeric car id becomes the string carid, the same key form the
                            // checked maps and cached settings use.
                            expandableListBean.setCarid(String.valueOf(carThreadBeen_data.get(i).getCarID()));
                            expandableListBeanList.add(expandableListBean);

                        }

                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        json = gson.toJson(expandableListBeanList, new TypeToken<List<CarAlarmExpandableListBean>>()
                        {
                        }.getType());

                        // isNet true: on success the alarm types are fetched again and the paged
                        // list is rebuilt from page 1 with the new checks.
                        InsertUserSetting(json,true);

                        // Logs the wrapped form that InsertUserSetting parses after a successful
                        // save.
                        Log.d("CarAlarmSubscribe", "{\"carIDs\":" + json + "}");

                    }
                });

            }
        });

        // Clears all subscriptions by posting "[]"; on success the cached settings become empty
        // and the paged list is rebuilt from page 1 with nothing checked.
        txt_NoAllCar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                List<CarAlarmExpandableListBean> expandableListBeanList = new ArrayList<>();
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                json = gson.toJson(expandableListBeanList, new TypeToken<List<CarAlarmExpandableListBean>>()
                {
                }.getType());

                InsertUserSetting(json,true);

            }
        });

    }

    /**
     * 获取订阅车辆信息;
     *
     * @param refreshView 当前View;
     */
    private void getAllSubscribeCarInfo(final PullToRefreshBase<ExpandableListView> refreshView,final boolean isNet)
    {
        // Requests one page of ten cars. isNet true always asks for page 1; otherwise pageIndex is
        // sent as a string, e.g. pageIndex 3 sends "3".
        RequestExecutor.addTask(new BaseTask()
        {
            @Override
            public ResponseBean sendRequest()
            {
                return CarBiz.GetAllCarForAndroid2(TApplication.userInfoBean.getGpsUserID(), String.valueOf(isNet ? 1 : pageIndex), "10", TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean)
            {

                // With isNet true, the list is replaced by the first page and pageIndex is set to
                // the page after it; this rebuilds the view after a save. With isNet false, the page is
                // appended and pageIndex advances, so the next pull-up asks for the following
                // page.
                if(isNet){
                    pageIndex = 2;
                    expandableListBeanListGL.clear();
                    // Each model is cast to CarIDBean, so the page response must hold only that
                    // bean type.
                    List<? extends BaseBean> carIDBeanList = ((ListBean) (responseBean.getData())).getModelList();
                    if(carIDBeanList.size() > 0)
                    {
                        for(int i = 0; i < carIDBeanList.size(); i++)
                        {
                            CarAlarmExpandableListBean carAlarmExpandableListBean = new CarAlarmExpandableListBean();

                            carAlarmExpandableListBean.setCarid(((CarIDBean) carIDBeanList.get(i)).CarID);
                            carAlarmExpandableListBean.setCarMark(((CarIDBean) carIDBeanList.get(i)).CarMark);
                            // Each row starts with unchecked children; if a cached setting has the
                            // same car id, the children are rebuilt with the stored alarm names
                            // checked.
                            carAlarmExpandableListBean.setAlarmTypeList(getChildBeanList(carAlarmExpandableListBean.getCarMark(), null));

                            if(TApplication.userInfoBean.getGpsUserSetting() != null)
                            {

                                for(int j = 0; j < TApplication.userInfoBean.getGpsUserSetting().size(); j++)
                                {

                                    // Matching is by carid string; when several settings match,
                                    // the last one decides the children and the selected indices.
                                    if(TApplication.userInfoBean.getGpsUserSetting().get(j).getCarid().equals(((CarIDBean) carIDBeanList.get(i)).CarID))
                                    {
                                        carAlarmExpandableListBean.setCheck(true);
                                        carAlarmExpandableListBean.setAlarmTypeList(getChildBeanList(carAlarmExpandableListBean.getCarMark(), TApplication.userInfoBean.getGpsUserSetting().get(j).getAlarmName()));
                                    }

                                }

                                expandableListBeanListGL.add(carAlarmExpandableListBean);

                                // selected holds the checks of this row's latest getChildBeanList
                                // call (empty for a car with no setting), so replaying them right
                                // away marks the row in the adapter. Position i is valid because
                                // the list was cleared first.
                                if(selected != null && selected.size() != 0)
                                {
                                    for(int l = 0; l < selected.size(); l++)
                                    {
                                        adapterGL.onViewClick(i, selected.get(l));
                                    }
                                }

                            }
                            else
                            {
                                // Without cached settings the row is added with everything
                                // unchecked and no clicks are replayed.
                                expandableListBeanListGL.add(carAlarmExpandableListBean);
                            }

                        }

                        // notifyDataSetChanged runs only for a non-empty page; an empty first page
                        // leaves the cleared list unredrawn.
                        adapterGL.notifyDataSetChanged();
                    }
                }else {

                    // pageIndex advances before the rows are read, even for an empty page.
                    // Example: starting at 1, the first success moves it to 2, so the next pull-up
                    // asks for page 2.
                    pageIndex++;
                    List<? extends BaseBean> carIDBeanList = ((ListBean) (responseBean.getData())).getModelList();
                    if(carIDBeanList.size() > 0)
                    {
                        for(int i = 0; i < carIDBeanList.size(); i++)
                        {
                            CarAlarmExpandableListBean carAlarmExpandableListBean = new CarAlarmExpandableListBean();

                            carAlarmExpandableListBean.setCarid(((CarIDBean) carIDBeanList.get(i)).CarID);
                            carAlarmExpandableListBean.setCarMark(((CarIDBean) carIDBeanList.get(i)).CarMark);
                            carAlarmExpandableListBean.setAlarmTypeList(getChildBeanList(carAlarmExpandableListBean.getCarMark(), null));

                            if(TApplication.userInfoBean.getGpsUserSetting() != null)
                            {

                                for(int j = 0; j < TApplication.userInfoBean.getGpsUserSetting().size(); j++)
                                {

                                    if(TApplication.userInfoBean.getGpsUserSetting().get(j).getCarid().equals(((CarIDBean) carIDBeanList.get(i)).CarID))
                                    {
                                        carAlarmExpandableListBean.setCheck(true);
                                        carAlarmExpandableListBean.setAlarmTypeList(getChildBeanList(carAlarmExpandableListBean.getCarMark(), TApplication.userInfoBean.getGpsUserSetting().get(j).getAlarmName()));
                                    }

                                }

                                expandableListBeanListGL.add(carAlarmExpandableListBean);

                                if(selected != null && selected.size() != 0)
                                {
                                    for(int l = 0; l < selected.size(); l++)
                                    {
                                        // The appended row sits at the end of the grown list, not
                                        // at i. Example: with ten rows already shown, the first
                                        // row of page 2 is at position 10.
                                        adapterGL.onViewClick(expandableListBeanListGL.size() - 1, selected.get(l));
                                    }
                                }

                            }
                            else
                            {
                                expandableListBeanListGL.add(carAlarmExpandableListBean);
                            }

                        }

                        adapterGL.notifyDataSetChanged();

                    }

                    // This ends the pull-up spinner once the page has been handled, even when it
                    // is empty.
                    if(refreshView != null)
                        refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onFail(ResponseBean responseBean)
            {
                // pageIndex is unchanged on failure, so the next pull-up asks for the same page
                // again.
                if(refreshView != null)
                    refreshView.onRefreshComplete();

                ToastUtil.showToast(CarAlarmSubscribeActivity.this, "获取车辆ID数据失败");
            }
        });
    }

    /**
     * 获取报警名称;
     */
    private void GetAllAlterInfo(final boolean isNet)
    {

        // Fetches the alarm types; every success rebuilds both child templates and then loads a
        // car page.
        RequestExecutor.addTask(new BaseTask()
        {
            @Override
            public ResponseBean sendRequest()
            {

                return CarBiz.GetAllAlterInfo(TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean)
            {

                List<? extends BaseBean> carIDBeanList = ((ListBean) (responseBean.getData())).getModelList();
                // Both templates are rebuilt from scratch: childBeanList holds unchecked names for
                // the regular rows, and All_childBeanList holds checked names for the whole-fleet
                // subscribe.
                childBeanList = new ArrayList<>();
                All_childBeanList = new ArrayList<>();

                for(int i = 0; i < carIDBeanList.size(); i++)
                {
                    ChildBean childBean = new ChildBean();
                    ChildBean All_childBean = new ChildBean();

                    childBean.setAlarmName(((AllAlterInfoBean) carIDBeanList.get(i)).getAlterType());
                    All_childBean.setAlarmName(((AllAlterInfoBean) carIDBeanList.get(i)).getAlterType());
                    All_childBean.setCheck(true);
                    childBeanList.add(childBean);
                    All_childBeanList.add(All_childBean);
                }

                // isNet passes through: true rebuilds the paged list from page 1, false appends
                // the page at pageIndex.
                if(isNet){
                    getAllSubscribeCarInfo(null,true);
                }else {
                    getAllSubscribeCarInfo(null,false);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean)
            {
                // On failure the templates keep their old values and no car page is requested.
                ToastUtil.showToast(CarAlarmSubscribeActivity.this, "获取车辆ID数据失败");
            }
        });

    }

    /**
     * 保存订阅车辆设置;
     */
    private void InsertUserSetting(final String gpsUserSetting,final boolean isNet)
    {
        // Posts the user id, GPS user id, JSON payload and platform id; gpsUserSetting is final so
        // the background task reads the payload this call was given.
        RequestExecutor.addTask(new BaseTask()
        {
            @Override
            public ResponseBean sendRequest()
            {
                return BindBiz.InsertUserSetting(String.valueOf(TApplication.userInfoBean.getUserID()), TApplication.userInfoBean.getGpsUserID(), gpsUserSetting, TApplication.userInfoBean.getPlatformID());
            }

            @Override
            public void onSuccess(ResponseBean responseBean)
            {
                // Only code "100" counts as saved; any other code gets no toast and leaves the
                // cached settings untouched.
                if(responseBean.getCode().equals("100"))
                {
                    ToastUtil.showToast(CarAlarmSubscribeActivity.this, "保存订阅车辆成功");

                    try{
                        // The saved array is wrapped as {"carIDs": ...} so GpsUserBean.toModelList
                        // can parse it from that key; an empty payload "[]" becomes {"carIDs":[]}
                        // and leaves the cached settings empty. It reads gpsUserSetting, which
                        // holds the payload this request posted.
                        JSONObject jsonObject = new JSONObject("{\"carIDs\":" + gpsUserSetting + "}");
                        // The previous settings are kept before the replacement so that both lists
                        // can go into the broadcast.
                        ArrayList<CarIDsBean> oldCarIDsBeans = TApplication.userInfoBean.getGpsUserSetting();
                        // toModelList parses the array string into CarIDsBean objects, and the raw
                        // ArrayList cast lets that result be stored as the cached settings.
                        TApplication.userInfoBean.setGpsUserSetting((ArrayList) GpsUserBean.toModelList(jsonObject.optString("carIDs"), CarIDsBean.class));

                        changeSubscribeCarInfo(oldCarIDsBeans,TApplication.userInfoBean.getGpsUserSetting());
                        // Only the whole-fleet and clear buttons pass true, so only they reload
                        // the list to show the new check state.
                        if(isNet){
                            GetAllAlterInfo(isNet);
                        }
                    }catch (JSONException e){
                        Log.d("CarAlarmSubscribe", "json异常：" + e.getMessage());
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFail(ResponseBean responseBean)
            {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this, "保存订阅车辆失败");
            }
        });

    }


    //重新配置订阅车辆对象
    private void changeSubscribeCarInfo(ArrayList<CarIDsBean> oldCarIDsBeans, ArrayList<CarIDsBean> newCarIDsBeans){
        // oldCarIDsBeans is null when no settings were cached before; the loop condition then
        // yields an empty old list.
        ArrayList<CarIDBean> old_carIDBeanArrayList = new ArrayList<>();
        ArrayList<CarIDBean> new_carIDBeanArrayList = new ArrayList<>();

        for(int i = 0;oldCarIDsBeans != null && i<oldCarIDsBeans.size();i++){
            old_carIDBeanArrayList.add(new CarIDBean().changeCarIDsBeanToCarIDBean(oldCarIDsBeans.get(i)));
        }

        for(int i = 0;i<newCarIDsBeans.size();i++){
            new_carIDBeanArrayList.add(new CarIDBean().changeCarIDsBeanToCarIDBean(newCarIDsBeans.get(i)));
        }

        // Both lists are handed on to be stored and broadcast; the old list only appears in the
        // broadcast.
        insertCarIDAndCarMark(old_carIDBeanArrayList,new_carIDBeanArrayList);
    }

    /**
     * 子列表的数据;
     */
    private List<ChildBean> getChildBeanList(String CarMark, List<NewAlarmTypeBean> GpsUserSetting)
    {

        // Reset on every call, so selected describes only the car this call builds.
        selected = new ArrayList<>();

        List<ChildBean> childBeanListSetting = new ArrayList<>();

        if(GpsUserSetting != null)
        {

            for(int i = 0; i < childBeanList.size(); i++)
            {
                ChildBean childBean = new ChildBean();
                // Each child name is the alarm type plus "-" plus the car mark, e.g. type
                // "Overspeed" on car "A12345" becomes "Overspeed-A12345", so equal types on
                // different cars stay distinct.
                childBean.setAlarmName(childBeanList.get(i).getAlarmName() + "-" + CarMark);
                for(int j = 0; j < GpsUserSetting.size(); j++)
                {
                    // Matching is by substring: a stored name such as "Overspeed-A12345" checks
                    // the type "Overspeed". The index is added once for every stored name that
                    // matches, so selected can hold repeats.
                    if(GpsUserSetting.get(j).getAlarm_Name().contains(childBeanList.get(i).getAlarmName()))
                    {
                        childBean.setCheck(true);
                        selected.add(i);
                    }
                }

                childBeanListSetting.add(childBean);

            }

        }
        else
        {
            // With no settings every child is unchecked and selected stays empty.
            for(int i = 0; i < childBeanList.size(); i++)
            {
                ChildBean childBean = new ChildBean();
                childBean.setAlarmName(childBeanList.get(i).getAlarmName() + "-" + CarMark);

                childBeanListSetting.add(childBean);
            }
        }

        return childBeanListSetting;
    }

    /**
     * 子列表的数据;
     */
    private List<ChildBean> getAllChildBeanList(String CarMark)
    {

        // Uses the same naming as getChildBeanList but marks every child checked and leaves
        // selected alone; it needs All_childBeanList, which the whole-fleet confirm checks for
        // null first.
        List<ChildBean> childBeanListSetting = new ArrayList<>();

        for(int i = 0; i < All_childBeanList.size(); i++)
        {
            ChildBean childBean = new ChildBean();
            childBean.setCheck(true);
            childBean.setAlarmName(All_childBeanList.get(i).getAlarmName() + "-" + CarMark);
            childBeanListSetting.add(childBean);
        }

        return childBeanListSetting;
    }

    /**
     * 车辆搜索;
     */
    public void searchCar(final String strCondition)
    {
        // Server search by the typed condition; each result becomes a row the same way a car page
        // does, and the results are then stored for later local searches.
        RequestExecutor.addTask(new BaseTask()
        {
            @Override
            public ResponseBean sendRequest()
            {
                return CarBiz.SearchAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), strCondition, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean)
            {
                // The list is cleared first, so position i in the loop below is also the row's
                // adapter position when checks are replayed.
                expandableListBeanListMSV.clear();
                List<CarThreadBean> modelList = (List<CarThreadBean>) ((ListBean) responseBean.getData()).getModelList();

                for(int i = 0; i < modelList.size(); i++)
                {
                    CarAlarmExpandableListBean carAlarmBean = new CarAlarmExpandableListBean();

                    carAlarmBean.setCarid(String.valueOf(modelList.get(i).getCarID()));
                    carAlarmBean.setCarMark(modelList.get(i).getCarMark());
                    carAlarmBean.setAlarmTypeList(getChildBeanList(modelList.get(i).getCarMark(), null));

                    if(TApplication.userInfoBean.getGpsUserSetting() != null)
                    {

                        for(int j = 0; j < TApplication.userInfoBean.getGpsUserSetting().size(); j++)
                        {

                            if(TApplication.userInfoBean.getGpsUserSetting().get(j).getCarid().equals(String.valueOf(modelList.get(i).getCarID())))
                            {
                                carAlarmBean.setCheck(true);
                                carAlarmBean.setAlarmTypeList(getChildBeanList(modelList.get(i).getCarMark(), TApplication.userInfoBean.getGpsUserSetting().get(j).getAlarmName()));
                            }

                        }

                        expandableListBeanListMSV.add(carAlarmBean);

                        if(selected != null && selected.size() != 0)
                        {
                            for(int l = 0; l < selected.size(); l++)
                            {
                                adapterMSV.onViewClick(i, selected.get(l));
                            }
                        }

                    }
                    else
                    {
                        expandableListBeanListMSV.add(carAlarmBean);
                    }
                }
                adapterMSV.notifyDataSetChanged();
                // Saves the server results to the database so that searches beyond three
                // characters can find them.
                insertCarThreadList(modelList);
            }

            @Override
            public void onFail(ResponseBean responseBean)
            {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this, responseBean.getMessage());
            }
        });

    }

    public void insertCarThreadList(final List<CarThreadBean> carThreadList)
    {

        // Stores the search results; a failed insert shows the toast saying the car cannot be
        // found.
        DataBaseExecutor.addTask(new DataBaseTask()
        {

            @Override
            public DataBaseRespon executeOper()
            {
                return DataBaseUtils.insertCarSearchList(carThreadList);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon)
            {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this, "查不到该车辆");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon)
            {

            }
        });
    }

    public void searchCarData(final String strCondition)
    {

        // Local database search for conditions longer than three characters; it rebuilds the
        // search list the same way searchCar does.
        DataBaseExecutor.addTask(new DataBaseTask()
        {
            @Override
            public DataBaseRespon executeOper()
            {
                return DataBaseUtils.getCarByConditionSearch(strCondition);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon)
            {
                expandableListBeanListMSV.clear();
                // Cast to List<CarThreadBean>, so getCarByConditionSearch must return that type.
                List<CarThreadBean> modelList = (List<CarThreadBean>) respon.getObject();

                for(int i = 0; i < modelList.size(); i++)
                {
                    CarAlarmExpandableListBean carAlarmBean = new CarAlarmExpandableListBean();

                    carAlarmBean.setCarid(String.valueOf(modelList.get(i).getCarID()));
                    carAlarmBean.setCarMark(modelList.get(i).getCarMark());
                    carAlarmBean.setAlarmTypeList(getChildBeanList(modelList.get(i).getCarMark(), null));

                    if(TApplication.userInfoBean.getGpsUserSetting() != null)
                    {

                        for(int j = 0; j < TApplication.userInfoBean.getGpsUserSetting().size(); j++)
                        {

                            if(TApplication.userInfoBean.getGpsUserSetting().get(j).getCarid().equals(String.valueOf(modelList.get(i).getCarID())))
                            {
                                carAlarmBean.setCheck(true);
                                carAlarmBean.setAlarmTypeList(getChildBeanList(modelList.get(i).getCarMark(), TApplication.userInfoBean.getGpsUserSetting().get(j).getAlarmName()));

                            }

                        }

                        expandableListBeanListMSV.add(carAlarmBean);

                        if(selected != null && selected.size() != 0)
                        {
                            for(int l = 0; l < selected.size(); l++)
                            {
                                adapterMSV.onViewClick(i, selected.get(l));
                            }
                        }

                    }
                    else
                    {
                        expandableListBeanListMSV.add(carAlarmBean);
                    }
                }

                adapterMSV.notifyDataSetChanged();
                // The rows read from the database are passed to insertCarThreadList again.
                insertCarThreadList(modelList);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon)
            {

            }

        });
    }

    /**
     * Writes only the new subscription list to the database; a failed write is ignored and then no
     * broadcast is sent.
     */
    private void insertCarIDAndCarMark(final ArrayList<CarIDBean> old_carIDBeanArrayList,final ArrayList<CarIDBean> new_carIDBeanArrayList) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarIDAndCarMark(new_carIDBeanArrayList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Bundle bundle = new Bundle();
                // Both lists travel in the bundle under keys taken from string resources, so
                // receivers must read them with those same resource strings.
                bundle.putSerializable(ResourceUtil.getString(CarAlarmSubscribeActivity.this, R.string.intent_unSubscribeMoreCarInfo_key), old_carIDBeanArrayList);
                bundle.putSerializable(ResourceUtil.getString(CarAlarmSubscribeActivity.this, R.string.bundle_newSubscribe_key), new_carIDBeanArrayList);
                // Sent only after the database write succeeds, so receivers can read the new
                // subscriptions from the database when they get it.
                IntentUtil.sendBroadcast(CarAlarmSubscribeActivity.this, "com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info", bundle);
                Log.e("CarAlarmSubscribe", "添加所有车辆信息成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }
}
