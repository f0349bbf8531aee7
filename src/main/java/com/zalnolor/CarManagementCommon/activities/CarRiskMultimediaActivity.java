/*
 * Shows a vehicle's risk media, with the title taken from the "carMark" extra and the view chosen
 * by the "type" extra. Type "1" shows a bridge web view that loads a bundled asset page and, once
 * that page finishes loading, calls its JavaScript init with the static BASE64 string. Type "2"
 * plays video.mp4 from the app's files folder in a VideoView that has media controls. Alerts
 * raised by the page appear as native dialogs.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

public class CarRiskMultimediaActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    private BridgeWebView webView;
    private VideoView videoView;
    /**
     * Static, so it is shared by every instance; the page receives whatever it holds at the moment
     * loading finishes, and it is empty by default.
     */
    public static String BASE64 = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_multimedia;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_car_multimedia_toolbar);
        webView = findViewById(R.id.activity_car_multimedia_web);
        videoView = findViewById(R.id.activity_car_multimedia_video);
    }

    @Override
    protected void init() {
        // The extras must contain "type", because a missing value fails at the equals call; a type
        // other than "1" or "2" leaves both views hidden.
        Bundle bundle = getIntent().getExtras();
        toolbar.setMainTitle(bundle.getString("carMark"));
        toolbar.setMainLeftArrow(toolbar, this);
        if (bundle.getString("type").equals("1")) {
            webView.setVisibility(View.VISIBLE);
            webView.setDefaultHandler(new DefaultHandler());
            webView.setWebChromeClient(new WebChromeClient() {
                public void openFileChooser(ValueCallback<Uri> valueCallback) {

                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {

                    openFileChooser(valueCallback);

                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    openFileChooser(valueCallback);
                }
            });
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.setDefaultHandler(new DefaultHandler());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadUrl("file:///android_asset/car_media_information.html?type=" + bundle.getString("type"));
            // Replaces the chrome client set earlier, so the WebView uses MywebChromeClient to
            // handle alerts.
            webView.setWebChromeClient(new MywebChromeClient());

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The URL check sends the init call only to the asset page, and BASE64 is
                    // placed between single quotes inside the script.
                    if (url.contains("car_media_information")) {
                        webView.loadUrl("javascript:init('" + BASE64 + "')");

                    }
                }
            });
        }
        if (bundle.getString("type").equals("2")) {
            videoView.setVisibility(View.VISIBLE);
            // Plays the file video.mp4 in the app's private files folder.
            Uri uri = Uri.parse(getFilesDir() + "/video.mp4");

            // The controller provides the playback controls, and the completion listener reports
            // when playback has ended.
            videoView.setMediaController(new MediaController(this));
            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
            videoView.setVideoURI(uri);
            videoView.start();
        }

    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void initGetData() {

    }

    /**
     * Returning true from onJsAlert tells the WebView that the alert is handled, so the page waits
     * until result.confirm is called.
     */
    class MywebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder b = new AlertDialog.Builder(CarRiskMultimediaActivity.this).setTitle(R.string.app_name).setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int which) {

                    result.confirm();

                }

            });
            // Because the dialog cannot be cancelled, the only way to leave it is the OK button,
            // and that always calls result.confirm.
            b.setCancelable(false);
            b.create();
            b.show();
            return true;


        }

    }

    //创建播放完成监听器
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Only shows a toast; the video is not restarted or closed.
            Toast.makeText(CarRiskMultimediaActivity.this, "播放完毕", Toast.LENGTH_SHORT).show();
        }
    }

}
