// Stand-in for jsbridge's BridgeWebView (not served): a WebView whose page can send messages (window.AndroidBridge.send(data, callbackName)) to the default handler.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    private BridgeHandler mDefaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) { this(context, null); }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages reach this stub through addJavascriptInterface; jsbridge instead injects its own
        // script and passes messages through URL loads that its WebViewClient intercepts.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String data, final String callbackName) {
                post(new Runnable() {
                    @Override
                    public void run() { deliver(data, callbackName); }
                });
            }
        }, "AndroidBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) { mDefaultHandler = handler; }

    private void deliver(String data, final String callbackName) {
        mDefaultHandler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                if (callbackName != null && callbackName.length() > 0)
                    evaluateJavascript(callbackName + "(" + JSONObject.quote(reply) + ")", null);
            }
        });
    }
}
