package com.zalnolor.baseproject.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs DataBaseTasks one after another on a single database thread and reports back on the UI
 * thread.
 */
public class DataBaseExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void addTask(final DataBaseTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DataBaseRespon result;
                try {
                    result = task.executeOper();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                if (result == null) {
                    result = new DataBaseRespon();
                    result.setSuccess(false);
                    result.setMessage("数据库操作失败");
                }
                final DataBaseRespon respon = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (respon.isSuccess()) {
                            task.onExecuteSuccess(respon);
                        } else {
                            task.onExecuteFail(respon);
                        }
                    }
                });
            }
        });
    }
}
