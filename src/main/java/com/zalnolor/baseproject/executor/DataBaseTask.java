package com.zalnolor.baseproject.executor;

/**
 * One database operation: executeOper() runs on the database thread, then onExecuteSuccess or
 * onExecuteFail runs on the UI thread as the result's success flag says.
 */
public abstract class DataBaseTask {

    public abstract DataBaseRespon executeOper();

    public abstract void onExecuteSuccess(DataBaseRespon respon);

    public abstract void onExecuteFail(DataBaseRespon respon);
}
