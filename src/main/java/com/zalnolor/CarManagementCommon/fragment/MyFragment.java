/*
 * Builds the account page: it binds the layout's views, fills the nickname and avatar from the
 * shared TApplication.userInfoBean, and wires each row to open another screen. Most navigation
 * clicks also broadcast an action_is_click intent after starting their screen. The
 * refresh_headPortrait and refresh_nickName broadcasts make it re-read userInfoBean, so senders
 * must update that bean before broadcasting. A spotlight intro pointing at the bind icon is posted
 * to the main thread shortly after init. findViews fills the view fields and init and
 * widgetListener dereference them, so findViews must run first.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AboutUsActivity;
import com.zalnolor.CarManagementCommon.activities.AccountActivity;
import com.zalnolor.CarManagementCommon.activities.CollectActivity;
import com.zalnolor.CarManagementCommon.activities.IntroductionActivity;
import com.zalnolor.CarManagementCommon.activities.OfflineMapsActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;
import com.zalnolor.CarManagementCommon.activities.SuggestionActivity;
import com.zalnolor.CarManagementCommon.activities.WxBingDingPhoneActivity;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.TakePhotoView;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.wooplr.spotlight.SpotlightView;

public class MyFragment extends BaseFragment {

    SimpleDraweeView sdvHeadPortrait;
    TextView tvNickName;
    TextView btnLoginOut;

    /**
     * Created in initGetData and shown over the avatar on tap, so the avatar click relies on
     * initGetData having run before it.
     */
    private TakePhotoView mTakePhotoView;

    TextView  txt_collect, txt_introduction, txt_bind, txt_about_us, txt_suggestion,  txt_bindWX;
    ImageView txt_information, bind_img;
    TextView txt_offline_maps;
    private LinearLayout layout_perfect;

    AVLoadingIndicatorView loadingIndicatorView;

    /**
     * Passed straight to the spotlight builder's reveal-animation switch; nothing in this class
     * changes it after construction.
     */
    private boolean isRevealEnabled = true;

    /**
     * Holds the most recent spotlight built by showIntro; each call replaces the previous
     * reference.
     */
    private SpotlightView spotLight;

    private final int SETTING_SUBSCRIBE_CAR = 8;
    private final String GPS_199 = "1";

    /**
     * Unlike init, which uses the default mipmap when the avatar string is empty, this always
     * parses the string into a Uri and hands it to the Fresco drawee.
     */
    private void RefreshHeadPortrait(String headPortraitUrl) {
        sdvHeadPortrait.setImageURI(Uri.parse(headPortraitUrl));
    }


    /**
     * Dims the screen with the ARGB mask colour #dc000000 (alpha 0xdc = 220 of 255, about 86%
     * opaque black) and draws heading and subheading text with a line and arc to view; touch or
     * back press dismisses it, and usageId is passed through to the library unchanged.
     */
    private void showIntro(View view, String usageId) {
        spotLight = new SpotlightView.Builder(getActivity())
                .introAnimationDuration(400)
                .enableRevealAnimation(isRevealEnabled)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(32)
                .headingTvText("平台账号管理")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)

                .subHeadingTvText("在这里面输入平台账号、密码即可绑定。")
                .maskColor(Color.parseColor("#dc000000"))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();
    }

    @Override
    protected void findViews() {
        // Each lookup is cast to the field's widget type, so an id that names a different widget
        // in fragment_my fails here with ClassCastException.
        txt_bindWX = (TextView) view_Parent.findViewById(R.id.fragment_my_bindWX);
        txt_introduction = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_introduction);
        txt_information = (ImageView) view_Parent.findViewById(R.id.fragment_my_txt_information);
        txt_bind = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_bind);
        txt_about_us = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_about_us);
        txt_suggestion = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_suggestion);
        tvNickName = (TextView) view_Parent.findViewById(R.id.fragment_my_tv_nickName);
        btnLoginOut = (TextView) view_Parent.findViewById(R.id.fragment_my_btn_logout);
        txt_collect = (TextView) view_Parent.findViewById(R.id.fragment_my_tv_collect);
        txt_offline_maps = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_offline_maps_icon);
        sdvHeadPortrait = (SimpleDraweeView) view_Parent.findViewById(R.id.fragment_my_sdv_headPortrait);
        layout_perfect = (LinearLayout) view_Parent.findViewById(R.id.fragment_my_perfect_information);
        bind_img = (ImageView) view_Parent.findViewById(R.id.fragment_my_txt_bind_img);

        // Loading indicator laid over the head portrait, started in init.
        loadingIndicatorView = (AVLoadingIndicatorView) view_Parent.findViewById(R.id.fragment_my_sdv_head_loading);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        SystemUtil.getPackName(TApplication.context);

        // Picks the Pacman indicator style by its name string, then makes it visible.
        loadingIndicatorView.setIndicator("PacmanIndicator");
        loadingIndicatorView.show();

        // An empty nickname leaves the layout's own text in place; only a non-empty value
        // overwrites it.
        if (!TApplication.userInfoBean.getNickName().isEmpty()) {
            tvNickName.setText(TApplication.userInfoBean.getNickName());
        }

        // With no avatar URL the default head image goes on as the background instead of an image
        // URI, so the drawee shows the placeholder behind an empty image.
        if (!TApplication.userInfoBean.getAvatar().isEmpty()) {
            sdvHeadPortrait.setImageURI(Uri.parse(TApplication.userInfoBean.getAvatar()));
        } else {
            sdvHeadPortrait.setBackgroundResource(R.mipmap.head_portrait_default);
        }

        // Posting to the main looper keeps the spotlight on the UI thread and defers it until at
        // least 100 ms after init returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showIntro(bind_img, "bind");
            }
        }, 100);
    }

    @Override
    public void initGetData() {

        // Built here rather than in init; until this runs the field is null and the avatar click
        // listener has nothing to show.
        mTakePhotoView = new TakePhotoView(getActivity() );

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to BaseFragment; this fragment handles no request codes of its own.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The new values are read from userInfoBean when the broadcast arrives, not from intent
        // extras, so the intent only signals that a refresh is due.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_headPortrait")) {

            Log.i("Devloper", "MyFragment_OnReceive");
            RefreshHeadPortrait(TApplication.userInfoBean.getAvatar());

        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_nickName")) {
            // Sets the text even when the nickname is empty, unlike the guarded assignment in
            // init.
            tvNickName.setText(TApplication.userInfoBean.getNickName());
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_allCar")) {
        }

    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // These strings must match the comparisons in onReceive exactly; get_allCar is registered
        // but its branch there takes no action.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_nickName");
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar");
    }


    @Override
    protected void widgetListener() {


        // Offline maps, the profile block, settings, the avatar and the Wx binding row open
        // without broadcasting; the other seven listeners send action_is_click right after
        // starting their activity.
        txt_offline_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(view_Parent.getContext(), OfflineMapsActivity.class);
            }
        });
        // The profile block and the information icon below both open AccountActivity; only the
        // icon also broadcasts.
        layout_perfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(view_Parent.getContext(), AccountActivity.class);
            }
        });
        txt_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(view_Parent.getContext(), AccountActivity.class);
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        txt_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // BindActivity is named by a string built at runtime from the app's package name plus
            // .activities.BindActivity, so that name must resolve within whatever package the app
            // runs under.
            IntentUtil.startActivity(getActivity(), SystemUtil.getPackName(TApplication.context) + ".activities.BindActivity");
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        bind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and broadcast as the txt_bind row, so the text and the spotlighted
                // icon behave alike.
                IntentUtil.startActivity(getActivity(), SystemUtil.getPackName(TApplication.context) + ".activities.BindActivity");
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });

        txt_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), AboutUsActivity.class);
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        txt_suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), SuggestionActivity.class);
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SettingsActivity and sends no broadcast.
                IntentUtil.startActivity(getActivity(), SettingsActivity.class);
            }
        });
        txt_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), CollectActivity.class);
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        sdvHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                             // Shows mTakePhotoView centered with zero x and y offsets, anchored
                             // to the tapped avatar view.
                             mTakePhotoView.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        txt_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(view_Parent.getContext(), IntroductionActivity.class);
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        txt_bindWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Wx phone-binding screen with no broadcast, unlike the other binding
                // rows.
                IntentUtil.startActivity(view_Parent.getContext(), WxBingDingPhoneActivity.class);

            }
        });
    }
}
