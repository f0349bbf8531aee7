/*
 * Lets the user ask a remote service to take a photo from a chosen channel of one car, then polls
 * the command's state and shows the resulting image. Pressing the button sends the photograph
 * command. The returned command-tag ID is stored in strCMDID, and a java.util.Timer posts a
 * message to handler every five seconds, which queries the command flag. The flag drives the
 * status text, the three-step StepsView and, on completion, a fetch of the photo itself. The
 * channel, car ID and service URL of the last completed photo are saved in shared preferences, so
 * init can reload that photo when the same car and service are opened again.
 */
package com.zalnolor.CarManagementCommon.fragment.historyimage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.anton46.stepsview.StepsView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ExaminePictureActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CmdFlagBean;
import com.zalnolor.CarManagementCommon.bean.PhotoCMDBean;
import com.zalnolor.CarManagementCommon.bean.PhotographBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhotographFragment extends BaseFragment {

    private Button btn_photograph;
    private RadioGroup rg_channel;
    private StepsView stepsView;
    private TextView txt_state;
    private SimpleDraweeView simpleDraweeView;
    /**
     * Countdown that restarts itself each time it finishes, so once started it runs in five-second
     * cycles until cancelTimers stops it.
     */
    private TimeCount timehandle;

    /**
     * True while a photograph request is in progress; the button handler reads it to choose
     * between starting and stopping.
     */
    private boolean isBtn = false;

    /**
     * Zero-based channel index sent to the service. It is derived from the radio label in
     * onCheckedChanged and defaults to "0", the same default init reads from preferences.
     */
    private String strChannel = "0";


    private CarThreadBean carThreadBean;
    /**
     * Command-tag ID returned by the photograph command. handler reads it on every poll, so it
     * must be set before the polling Timer starts.
     */
    private String strCMDID;
    Timer timerGetCarThread;
    static final int GET_CAR_THREAD_TASK = 1; // 轮询拍照指令状态
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the fragment;
     * Timer ticks posted here run the status query on that thread rather than on the Timer's own
     * thread.
     */
    final Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_THREAD_TASK:
                    toGetCardToCmdTagFlag(strCMDID);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private SharedPreferences sharedPreferences;


    /**
     * Image address passed to ExaminePictureActivity when the image is tapped. The branches that
     * change the displayed image also set this, so the two stay in step; it is null until one of
     * them runs.
     */
    private String imgUrl;

    /**
     * Writes the three keys that init reads back from the same CarChannel file. commit writes
     * synchronously, and its boolean result is ignored.
     */
    private static void saveChannel(Context context, String channel, String carId, String platformId ){
        SharedPreferences sharedPreferences = context.getSharedPreferences("CarChannel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("channel", channel);
        editor.putString("CarID", carId);
        editor.putString("platformID", platformId);

        editor.commit();
    }

    /**
     * Stops both the countdown and the polling Timer. A cancelled Timer cannot be rescheduled,
     * which is why each request creates a new one; the null checks let this run before either
     * timer exists.
     */
    private void cancelTimers() {
        if (timehandle != null){
            timehandle.cancel();
        }
        if (timerGetCarThread != null) {
            timerGetCarThread.cancel();
        }
    }

    /**
     * Sends the photograph command for the current car and strChannel, and starts polling once the
     * service returns a command-tag ID.
     */
    private void toGetAgentLimitForAndroid() {

        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                responseBean = CarBiz.toSendPhotograph(String.valueOf(carThreadBean.getCarID()), strChannel, TApplication.userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean data) {
                ListBean<PhotographBean> listBean = (ListBean<PhotographBean>) data.getData();
                List<PhotographBean> photographBeanList = listBean.getModelList();

                // An empty tag ID leaves no command to poll, so nothing starts and the button
                // keeps its in-progress label and state.
                if (photographBeanList.get(0).getCarToCmdTagID().equals("")){

                } else {
                    strCMDID = photographBeanList.get(0).getCarToCmdTagID();

                    // Cancelling first keeps a repeated request from leaving an earlier polling
                    // Timer running alongside the new one.
                    cancelTimers();
                    timehandle = new TimeCount(5000, 1000);//构造CountDownTimer对象
                    timehandle.start();
                    timerGetCarThread = new Timer();
                    // A delay of 0 makes the first status query immediate; later ones follow every
                    // 5000 ms until cancelTimers runs.
                    timerGetCarThread.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = GET_CAR_THREAD_TASK;
                            handler.sendMessage(message);
                        }
                    }, 0,5000);

                }
            }

            @Override
            public void onFail(ResponseBean data) {
                ToastUtil.showToast(view_Parent.getContext(), "发送失败：" + data.getMessage());

            }
        });

    }

    /**
     * Queries the flag of the given command and maps it to UI state. For example, flag "2"
     * advances the steps to position 2, fetches the new photo and stops polling, while "0" and "1"
     * only update the display and let polling continue.
     */
    private void toGetCardToCmdTagFlag (String CarToCmdTagID) {

        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = CarBiz.toGetCardToCmdTagFlag(CarToCmdTagID, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean data) {
                ListBean<CmdFlagBean> listBean = (ListBean<CmdFlagBean>) data.getData();
                List<CmdFlagBean> cmdFlagBeanList = listBean.getModelList();

                // A flag outside "0" to "3" matches no branch, so nothing changes and the next
                // tick asks again.
                if (cmdFlagBeanList != null && cmdFlagBeanList.size() > 0) {

                    if (cmdFlagBeanList.get(0).getCmdFlag().equals("0")) {
                        txt_state.setText("状态：正在发送");
                    } else if (cmdFlagBeanList.get(0).getCmdFlag().equals("1")) {
                        txt_state.setText("状态：正在拍照");
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_loading.gif"));
                        imgUrl = "http://images.example/photo_loading.gif";
                    } else if (cmdFlagBeanList.get(0).getCmdFlag().equals("2")) {
                        txt_state.setText("状态：发送成功");
                        stepsView.setCompletedPosition(2);

                        // Passes true so the photo is fetched with the new-photo status texts and
                        // its channel, car and service URL are saved for the next visit.
                        toGetPhotoForTaskForAndroid(String.valueOf(carThreadBean.getCarID()), strChannel, TApplication.SpNewMobileServiceUrl, true);
                        btn_photograph.setText("重新拍照");
                        isBtn = false;

                        cancelTimers();
                    } else if (cmdFlagBeanList.get(0).getCmdFlag().equals("3")) {
                        txt_state.setText("状态：发送失败");
                        stepsView.setCompletedPosition(2);
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.jpg"));
                        imgUrl = "http://images.example/photo_failed.jpg";
                        btn_photograph.setText("重新拍照");
                        isBtn = false;

                        cancelTimers();
                    }
                } else {
                    // An empty or null flag list is treated as failure: polling stops, but isBtn
                    // and the button label are left as they were.
                    txt_state.setText("状态：发送失败");
                    simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.jpg"));
                    imgUrl = "http://images.example/photo_failed.jpg";
                    ToastUtil.showToast(view_Parent.getContext(), "抱歉，拍照失败。");
                    cancelTimers();
                }

            }

            @Override
            public void onFail(ResponseBean data) {
                ToastUtil.showToast(view_Parent.getContext(), "获取数据失败：" + data.getMessage());

            }
        });

    }

    /**
     * Fetches the latest photo for a car and channel. Passing true follows a completed command and
     * records the request in preferences. Passing false is init's reload of the previous photo and
     * differs only in its status and toast texts. The false branch ignores url and always uses the
     * application's service URL.
     */
    private void toGetPhotoForTaskForAndroid (String mCarID, String mChannel, String url, boolean isNewPhoto) {

        if (isNewPhoto){
            RequestExecutor.addTask(new BaseTask() {

                @Override
                public ResponseBean sendRequest() {
                    ResponseBean responseBean = CarBiz.toGetPhotoForTaskForAndroid(mCarID, mChannel, url);

                    // The url argument is saved as platformID. The only caller passes the
                    // application's service URL, which is exactly what init later compares against
                    // TApplication.SpNewMobileServiceUrl.
                    saveChannel(view_Parent.getContext(), strChannel, mCarID, url);

                    return responseBean;
                }

                @Override
                public void onSuccess(ResponseBean data) {
                    ListBean<PhotoCMDBean> listBean = (ListBean<PhotoCMDBean>) data.getData();
                    List<PhotoCMDBean> photoCMDBeanList = listBean.getModelList();

                    // An empty list and an empty photo path both end with the failure image and a
                    // toast, replacing the loading image shown while the command ran.
                    if (photoCMDBeanList.size() > 0) {
                        if (!photoCMDBeanList.get(0).getPhotoPath().equals("")){
                            simpleDraweeView.setImageURI(Uri.parse(photoCMDBeanList.get(0).getPhotoPath()));
                            imgUrl = photoCMDBeanList.get(0).getPhotoPath();
                        } else {
                            simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.jpg"));
                            imgUrl = "http://images.example/photo_failed.jpg";
                            txt_state.setText("状态：获取图像失败");
                            ToastUtil.showToast(view_Parent.getContext(), "抱歉，获取图像失败。");
                        }
                    } else {
                        txt_state.setText("状态：获取图片失败");
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.jpg"));
                        imgUrl = "http://images.example/photo_failed.jpg";
                        ToastUtil.showToast(view_Parent.getContext(), "抱歉，暂时无法获取图片。");

                    }
                }

                @Override
                public void onFail(ResponseBean data) {
                    ToastUtil.showToast(view_Parent.getContext(), "获取数据失败：" + data.getMessage());

                }
            });
        } else {
            RequestExecutor.addTask(new BaseTask() {

                @Override
                public ResponseBean sendRequest() {
                    ResponseBean responseBean = CarBiz.toGetPhotoForTaskForAndroid(mCarID, mChannel, TApplication.SpNewMobileServiceUrl);
                    return responseBean;
                }

                @Override
                public void onSuccess(ResponseBean data) {
                    ListBean<PhotoCMDBean> listBean = (ListBean<PhotoCMDBean>) data.getData();
                    List<PhotoCMDBean> photoCMDBeanList = listBean.getModelList();

                    // Same checks as the new-photo branch, but the status texts report on the
                    // previous image instead.
                    if (photoCMDBeanList.size() > 0){
                        if (!photoCMDBeanList.get(0).getPhotoPath().equals("")){
                            txt_state.setText("状态：获取上次图像成功");
                            simpleDraweeView.setImageURI(Uri.parse(photoCMDBeanList.get(0).getPhotoPath()));
                            imgUrl = photoCMDBeanList.get(0).getPhotoPath();
                        } else {
                            simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.jpg"));
                            imgUrl = "http://images.example/photo_failed.jpg";
                            txt_state.setText("状态：获取上次图像失败");
                            ToastUtil.showToast(view_Parent.getContext(), "抱歉，获取上次图像失败。");
                        }

                    } else {
                        txt_state.setText("状态：获取上次图片失败");
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.jpg"));
                        imgUrl = "http://images.example/photo_failed.jpg";
                        ToastUtil.showToast(view_Parent.getContext(), "抱歉，获取上次图像失败。");
                    }
                }

                @Override
                public void onFail(ResponseBean data) {
                    ToastUtil.showToast(view_Parent.getContext(), "获取数据失败：" + data.getMessage());

                }
            });
        }

    }

    @Override
    protected void findViews() {
        btn_photograph = (Button) view_Parent.findViewById(R.id.fragment_photograph_btn);
        rg_channel = (RadioGroup) view_Parent.findViewById(R.id.fragment_photograph_RGchannel);

        stepsView = (StepsView) view_Parent.findViewById(R.id.stepsView0);
        txt_state = (TextView) view_Parent.findViewById(R.id.fragment_photograph_state);
        simpleDraweeView = (SimpleDraweeView) view_Parent.findViewById(R.id.fragment_photograph_image);
    }

    @Override
    protected void widgetListener() {
        // Opens the full picture screen with whatever imgUrl holds at the moment, including the
        // loading or failure image.
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("PostAdapter_Img_Url", imgUrl);
                IntentUtil.startActivity(view_Parent.getContext(), ExaminePictureActivity.class, bundle);
            }
        });


        // Toggles between starting a request and stopping the polling. Stopping resets the steps
        // to 0 and the status text but leaves the displayed image and imgUrl unchanged.
        btn_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBtn){
                    btn_photograph.setText("拍照");
                    stepsView.setCompletedPosition(0);
                    txt_state.setText("状态：未发送");
                    cancelTimers();
                    isBtn = false;
                }else {
                    simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_loading.gif"));
                    imgUrl = "http://images.example/photo_loading.gif";
                    // The label and step are updated right after the task is handed to
                    // RequestExecutor, before any reply arrives.
                    toGetAgentLimitForAndroid();
                    btn_photograph.setText("停止拍照");
                    stepsView.setCompletedPosition(1);
                    isBtn = true;
                }

            }
        });

        rg_channel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button, takes the last character of its label and subtracts
                // one: a label ending in "3" gives strChannel "2". The label must end in a digit,
                // or Integer.valueOf throws NumberFormatException.
                RadioButton rb = (RadioButton) view_Parent.findViewById(group.getCheckedRadioButtonId());
                strChannel = rb.getText().toString().substring(rb.getText().toString().length()-1);
                strChannel =String.valueOf(Integer.valueOf(strChannel)-1);

            }
        });
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_photograph;
    }

    @Override
    protected void init() {
        // The three labels line up with the completed positions 0, 1 and 2 that the handlers set:
        // idle, command sent, and final flag received.
        String[] labels = {"未拍照", "正在拍照", "拍照完成"};
        stepsView.setLabels(labels)
                .setColorIndicator(Color.parseColor("#247eed"))
                .setBarColor(Color.GRAY)
                .setLabelColor(Color.BLACK)
                .setCompletedPosition(0);

        // Opens the same preferences file that saveChannel writes; each missing key reads as "0".
        sharedPreferences = view_Parent.getContext().getSharedPreferences("CarChannel", Context.MODE_PRIVATE);
        String saveChannel = sharedPreferences.getString("channel", "0");
        String saveID = sharedPreferences.getString("CarID", "0");
        String savePlatformID = sharedPreferences.getString("platformID", "0");

        // Reloads the last photo only when both the saved car ID and the saved service URL match
        // the current ones. The request uses the saved channel, not strChannel.
        if (saveID.equals(String.valueOf(carThreadBean.getCarID())) && savePlatformID .equals(TApplication.SpNewMobileServiceUrl)) {

            toGetPhotoForTaskForAndroid(String.valueOf(carThreadBean.getCarID()), saveChannel, TApplication.SpNewMobileServiceUrl, false);
        }


    }

    @Override
    public void initGetData() {
        // Must run before init, which reads carThreadBean's car ID. The extra's key comes from a
        // string resource rather than a literal.
        carThreadBean = (CarThreadBean) getActivity().getIntent().getSerializableExtra(ResourceUtil.getString(view_Parent.getContext(), R.string.intent_carThread_key));

    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            // Each finish schedules a fresh five-second countdown with one-second ticks, so it
            // never ends on its own; only cancelTimers stops it.
            timehandle = new TimeCount(5000, 1000);
            timehandle.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both timers so the Timer does not keep posting status queries after the fragment
        // is destroyed.
        cancelTimers();
    }
}
