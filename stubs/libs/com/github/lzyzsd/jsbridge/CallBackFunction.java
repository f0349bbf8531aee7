// Stand-in for jsbridge's CallBackFunction (not served): sends a handler's answer back.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
