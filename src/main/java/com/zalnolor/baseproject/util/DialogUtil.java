package com.zalnolor.baseproject.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalnolor.baseproject.R;

import java.util.Calendar;
import java.util.Date;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * SweetAlert question dialogs and the date-time picker of the time fields.
 */
public class DialogUtil {

    /** The confirm button; it closes or changes the dialog itself. */
    public interface ConfirmClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    /** The cancel button; it closes or changes the dialog itself. */
    public interface CancelClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    /** The value written into the time field. */
    public interface OnExpireTimeListener {
        void getExpireTime(String expireTime);
    }

    /**
     * A question with two buttons under the icon imageRes. Without a cancel listener the cancel
     * button just closes the dialog.
     */
    public static void showChooseDialog(Context context, String message, String cancelText, String confirmText,
                                        int imageRes, CancelClickListener cancelListener,
                                        ConfirmClickListener confirmListener) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        dialog.setCustomImage(imageRes);
        show(dialog, message, cancelText, confirmText, cancelListener, confirmListener);
    }

    /**
     * A warning with cancel and confirm buttons.
     */
    public static void showWarningDialog(Context context, String message, CancelClickListener cancelListener,
                                         ConfirmClickListener confirmListener) {
        show(new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE), message,
                context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_confirm),
                cancelListener, confirmListener);
    }

    private static void show(SweetAlertDialog dialog, String message, String cancelText, String confirmText,
                             final CancelClickListener cancelListener, final ConfirmClickListener confirmListener) {
        dialog.setTitleText(message);
        dialog.setCancelText(cancelText);
        dialog.setConfirmText(confirmText);
        dialog.showCancelButton(true);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (cancelListener != null) {
                    cancelListener.onClick(sweetAlertDialog);
                } else {
                    sweetAlertDialog.dismiss();
                }
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (confirmListener != null) {
                    confirmListener.onClick(sweetAlertDialog);
                } else {
                    sweetAlertDialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Picks a date, then a time, starting from the field's value; writes the result into textView
     * (DateUtil.DATE_TIME_PATTERN) and hands it to listener.
     */
    public static void showDateSelectDg(final Context context, final String title, final TextView textView,
                                        final OnExpireTimeListener listener) {
        final Calendar cal = Calendar.getInstance();
        Date current = DateUtil.stringToDate(textView.getText().toString(), DateUtil.DATE_TIME_PATTERN);
        if (current != null) {
            cal.setTime(current);
        }
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cal.set(year, month, dayOfMonth);
                TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.SECOND, 0);
                        String value = new java.text.SimpleDateFormat(DateUtil.DATE_TIME_PATTERN,
                                java.util.Locale.CHINA).format(cal.getTime());
                        textView.setText(value);
                        if (listener != null) {
                            listener.getExpireTime(value);
                        }
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                timeDialog.setTitle(title);
                timeDialog.show();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        dateDialog.show();
    }
}
