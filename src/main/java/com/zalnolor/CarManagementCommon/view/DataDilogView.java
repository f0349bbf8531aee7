/*
 * A dialog that cannot be cancelled by back or outside touches, showing a single-selection
 * calendar opened at the current year and month with an exit button. Every constructor funnels
 * into init, which sets the layout and window animation, finds the views, configures the picker
 * and wires the exit button. Callers register through setDate, and each picked date is passed to
 * their listener along with the dialog itself. Picking a date does not dismiss the dialog, so the
 * listener or the exit button must close it.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.baseproject.util.DateUtil;

public class DataDilogView extends Dialog {

    private Context context;
    private DatePicker datePicker;
    private Button btn_exit;
    private Window window = null;
    /**
     * Holds the date picker's view id, the same value that setDate passes as the which argument.
     */
    public static final int ID_BUTTON_SKIP = R.id.view_data_dilog_DatePicker;


    public DataDilogView(@NonNull Context context) {
        // The single-argument constructor always applies dialog_style; the other constructors take
        // the theme or cancel behavior from the caller.
        super(context, R.style.dialog_style);

        init(context);
    }

    public DataDilogView(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        init(context);
    }

    protected DataDilogView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        init(context);
    }

    private void widgetListener() {
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataDilogView.this.dismiss();
            }
        });
    }

    protected void init(Context context) {
        this.context = context;
        setCancelable(false);               //点返回键不退出
        setCanceledOnTouchOutside(false);//点外面不退出
        setContentView(R.layout.view_data_dilog);

        //获得Dilog的Window
        window = this.getWindow();
        //设置Dilog window动画
        window.setWindowAnimations(R.style.dialogWindowAnim);


        datePicker = (DatePicker) findViewById(R.id.view_data_dilog_DatePicker);
        btn_exit = (Button) findViewById(R.id.view_data_dilog_btnExit);

        // The year and month strings from DateUtil are parsed as integers to open the calendar on
        // the current month.
        datePicker.setDate(Integer.parseInt(DateUtil.getYearDate()), Integer.parseInt(DateUtil.getMonthDate()));
        datePicker.setMode(DPMode.SINGLE);//单选


        widgetListener();
    }

    /**
     * Registering again replaces the previous listener on the picker, so only the latest listener
     * receives dates.
     */
    public void setDate(final OnClickListener listener) {
        datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The date object is always null; only dateString carries the picked date,
                // formatted by the picker library.
                listener.onDatePicked(DataDilogView.this, R.id.view_data_dilog_DatePicker, null, date);
            }
        });
    }

    public interface OnClickListener {

        public void onDatePicked(DataDilogView dialog, int which, Object date, String dateString);
    }

}
