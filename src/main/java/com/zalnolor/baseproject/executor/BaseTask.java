package com.zalnolor.baseproject.executor;

import com.zalnolor.baseproject.bean.ResponseBean;

/**
 * One server request: sendRequest() runs off the UI thread, then onSuccess or onFail runs on the
 * UI thread as NetUtil.checkSuccess judges the reply.
 */
public abstract class BaseTask<T extends ResponseBean> {

    public abstract T sendRequest();

    public abstract void onSuccess(T responseBean);

    public abstract void onFail(T responseBean);
}
