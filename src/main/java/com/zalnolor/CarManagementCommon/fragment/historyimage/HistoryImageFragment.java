/*
 * Lets the user pick a time range and a channel for the car held in carThreadBean, asks the server
 * for that car's history photos and opens ImgFillActivity when results come back. findViews binds
 * the widgets, init fills a default range of today up to now, and widgetListener wires the search
 * action, the two date pickers, the channel radio group and four quick-range buttons. The search
 * action and the quick-range buttons both end in toGetHistoryPhotoList, which shows the shared
 * progress dialog and dismisses it in its callbacks. setCarThreadBean must be called before any
 * search or range click, since both read the car ID from it.
 */
package com.zalnolor.CarManagementCommon.fragment.historyimage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ImgFillActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;

/**
 * @Description 历史图像
 */
public class HistoryImageFragment extends BaseFragment {

    /**
     * Supplied only through setCarThreadBean; both click paths dereference it without a null
     * check.
     */
    private CarThreadBean carThreadBean;

    private TextView tv_beginTime;
    private TextView tv_endTime;
    private TextView tv_search;

    private Button btnToday;
    private Button btnYesterday;
    private Button btnThreeDay;
    private Button btnSevenDay;
    private RadioGroup rg_channel;

    /**
     * Zero-based channel index sent with each request, as a string; "0" is also what the radio
     * listener produces for a button whose text ends in 1.
     */
    private String strChannel = "0";
    /**
     * Shared by the click handlers and the request callbacks; each new request replaces it, and
     * the callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog dialog;

    @Override
    protected int getViews() {
        return R.layout.fragment_history_image;
    }

    @Override
    protected void findViews() {
        tv_beginTime = view_Parent.findViewById(R.id.fragment_history_image_time_tv_beginTime);
        tv_endTime = view_Parent.findViewById(R.id.fragment_history_image_time_tv_endTime);
        tv_search = view_Parent.findViewById(R.id.fragment_history_image_time_tv_search);

        btnToday = view_Parent.findViewById(R.id.fragment_history_image_time_btnToday);
        btnYesterday = view_Parent.findViewById(R.id.fragment_history_image_time_btnYesterday);
        btnThreeDay = view_Parent.findViewById(R.id.fragment_history_image_time_btnThreeDay);
        btnSevenDay = view_Parent.findViewById(R.id.fragment_history_image_time_btnSevenDay);

        rg_channel = view_Parent.findViewById(R.id.fragment_history_image_RGchannel);
    }

    @Override
    protected void init() {
        // Begin is today's date rewritten from DATE_PATTERN into DATE_TIME_PATTERN, so both text
        // views hold the date-time format that the search reads back and compares.
        String beginTime = DateUtil.getNowDate();
        String endTime = DateUtil.getNow();
        String strBeginTime = DateUtil.ChangeDatePattern(beginTime, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
        tv_beginTime.setText(strBeginTime);
        tv_endTime.setText(endTime);
    }

    @Override
    public void initGetData() {
    }

    public void setCarThreadBean(CarThreadBean carThreadBean) {
        this.carThreadBean = carThreadBean;
    }

    @Override
    protected void widgetListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carID = String.valueOf(carThreadBean.getCarID());
                String beginTime = tv_beginTime.getText().toString();
                String endTime = tv_endTime.getText().toString();
                // The request is sent only when compareTime returns 1; any other result shows the
                // begin-after-end error and sends nothing.
                int number = DateUtil.compareTime(endTime,beginTime);
                if (number == 1){
                    // Indeterminate and not cancelable, so it stays up until onSuccess or onFail
                    // dismisses it.
                    dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
                    toGetHistoryPhotoList(carID,strChannel,beginTime,endTime,TApplication.SpNewMobileServiceUrl);
                }else {
                    ToastUtil.showLongToast(view_Parent.getContext(), ResourceUtil.getString(view_Parent.getContext(), R.string.error_beginTime_bigger_endTime));
                }
            }
        });

        tv_beginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen value straight into tv_beginTime and the callback
                // is empty, so the text view is the only place the range is kept.
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "开始时间", tv_beginTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String ExpireTime) {

                    }
                });
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "结束时间", tv_endTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String ExpireTime) {

                    }
                });
            }
        });

        rg_channel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button text must end in a digit: text ending in 3 gives "3", then "2" after
                // the subtraction. Only channels 1 to 9 can be expressed, and a non-digit last
                // character makes Integer.valueOf throw NumberFormatException.
                RadioButton rb_channel = (RadioButton) view_Parent.findViewById(group.getCheckedRadioButtonId());
                // the last character of the button text is the 1-based channel number
                strChannel = rb_channel.getText().toString().substring(rb_channel.getText().toString().length()-1);
                strChannel = String.valueOf(Integer.valueOf(strChannel)-1);
            }
        });

        btnToday.setOnClickListener(onClickListener);

        btnYesterday.setOnClickListener(onClickListener);

        btnThreeDay.setOnClickListener(onClickListener);

        btnSevenDay.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all four quick-range buttons and tells them apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            String today = DateUtil.getNowDate();
            today = DateUtil.ChangeDatePattern(today, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);

            String carID = String.valueOf(carThreadBean.getCarID());
            String beginTime = "";
            String endTime = "";

            // The dialog is shown before the range is worked out, and quick ranges skip the
            // compareTime check used by the search action.
            dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);

            int number ;
            switch (v.getId()){
                case R.id.fragment_history_image_time_btnToday:
                    // Same range as the default set in init: today's date in date-time form up to
                    // the current time.
                    beginTime = today;
                    endTime = DateUtil.getNow();
                    break;
                case R.id.fragment_history_image_time_btnYesterday:
                    // For the multi-day ranges the end is today's date in date-time form, and the
                    // begin is that date moved back by number days. With number = 3 the begin is
                    // three days earlier, converted back into DATE_TIME_PATTERN. If parsing fails,
                    // beginTime stays "" and the request is still sent.
                    endTime = today;
                    try {
                        number = 1;
                        beginTime = DateUtil.getBeforeDate(today,number);
                        beginTime = DateUtil.ChangeDatePattern(beginTime, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.fragment_history_image_time_btnThreeDay:
                    endTime = today;
                    try {
                        number = 3;
                        beginTime = DateUtil.getBeforeDate(today,number);
                        beginTime = DateUtil.ChangeDatePattern(beginTime, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.fragment_history_image_time_btnSevenDay:
                    endTime = today;
                    try {
                        number = 7;
                        beginTime = DateUtil.getBeforeDate(today,number);
                        beginTime = DateUtil.ChangeDatePattern(beginTime, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Writing the range back into the text views means a later tap on search reuses it.
            tv_beginTime.setText(beginTime);
            tv_endTime.setText(endTime);

            toGetHistoryPhotoList(carID,strChannel,beginTime,endTime,TApplication.SpNewMobileServiceUrl);
        }
    };

    /**
     * Wraps CarBiz.toGetHistoryPhotoList in a BaseTask queued on RequestExecutor. The response
     * returned by sendRequest is handed to onSuccess or onFail.
     */
    private void toGetHistoryPhotoList(final String carID, final String channel,final String beginTime,final String endTime,final String url){
        RequestExecutor.addTask(new BaseTask(){
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = CarBiz.toGetHistoryPhotoList(carID,channel,beginTime,endTime,url);
                return responseBean;
            }

            @Override
            public void onSuccess(final ResponseBean responseBean) {
                // Response data is cast to ListBean. ImgFillActivity is opened with no extras, and
                // only when the list is non-empty and TApplication.DataList is non-null and
                // non-empty.
                ListBean listBean = (ListBean) responseBean.getData();
                if (listBean.getModelList().size() > 0 ){
                    if (TApplication.DataList != null && TApplication.DataList.size() > 0){
                        IntentUtil.startActivity(getContext(),ImgFillActivity.class);
                    }
                }else {
                    // On an empty result both global lists are cleared, but only when both are
                    // non-null, so results from an earlier search are dropped.
                    if (TApplication.DataList != null && TApplication.ImagList != null){
                        TApplication.DataList.clear();
                        TApplication.ImagList.clear();
                    }
                    ToastUtil.showToast(view_Parent.getContext(),
                            "暂时没有历史图片数据");
                }
                // Dismissed after the result is handled, whichever branch ran.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(final ResponseBean responseBean) {
                // Failure closes the dialog first, then shows the server's message after the fixed
                // prefix.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showToast(view_Parent.getContext(),
                        "获取数据失败：" + responseBean.getMessage());
            }
        });
    }

}
