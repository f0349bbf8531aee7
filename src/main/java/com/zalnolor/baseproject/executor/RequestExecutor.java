package com.zalnolor.baseproject.executor;

import android.os.Handler;
import android.os.Looper;

import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BaseTasks on a small pool of worker threads and reports back on the UI thread.
 */
public class RequestExecutor {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);

    public static <T extends ResponseBean> void addTask(final BaseTask<T> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.sendRequest();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    result = failure(e);
                }
                final T response = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (NetUtil.checkSuccess(response)) {
                            task.onSuccess(response);
                        } else {
                            task.onFail(response);
                        }
                    }
                });
            }
        });
    }

    /** A failed request as a reply with code "-1" (exception_local_network_code). */
    @SuppressWarnings("unchecked")
    private static <T extends ResponseBean> T failure(Exception e) {
        return (T) new ResponseBean("-1", String.valueOf(e.getMessage()), null);
    }
}
