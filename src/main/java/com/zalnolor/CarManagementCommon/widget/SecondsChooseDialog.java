/*
 * Offers a dialog with hour (0–23), minute and second (00–59) pickers, preselected from the
 * "CarMointoringTime" SharedPreferences file, and passes the chosen values to a callback on
 * submit. Callers create a Builder, set the buttons, then call createTwoButtonDialog. That method
 * wires the buttons and labels and then fills the pickers through create(). Picker listeners write
 * the selection into the Builder's fields, which the submit handler reads at click time. Static
 * helpers each write one key of the same preference file, or format a second count as digits.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SecondsChooseDialog extends Dialog {
    public SecondsChooseDialog(Context context) {
        super(context);
    }

    public SecondsChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private String negativeButtonText;
        private String positiveButtonText;
        private int minute;
        private int second;
        private int mhours;
        private onSubmitBlack positiveButtonClickListener;
        private SharedPreferences sharedPreferences;

        private View layout;
        private SecondsChooseDialog dialog;
        private View.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            // The Builder reads the same file and keys that the static save helpers write.
            sharedPreferences = context.getSharedPreferences("CarMointoringTime", context.MODE_PRIVATE);
            dialog = new SecondsChooseDialog(context, R.style.dialog_style);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            layout = inflater.inflate(R.layout.seconds_choose_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * Receives the Builder's hour, minute and second fields as they stand when submit is
         * clicked.
         */
        public interface onSubmitBlack {
            void onClick(int hours, int minute, int second);
        }

        private void create() {
            List<String> minuteDate = new ArrayList<>(), secondDate = new ArrayList<>();
            List<String> hoursDate = new ArrayList<>();
            // Hours are unpadded; minutes and seconds are zero-padded. Integer.parseInt still
            // reads "07" as 7, so the stored fields are plain numbers.
            for (int i = 0; i < 24; i++) {
                hoursDate.add(i + "");
            }
            for (int i = 0; i < 60; i++) {
                secondDate.add((i < 10 ? "0" : "") + i);
                minuteDate.add((i < 10 ? "0" : "") + i);
            }
            ((PickerView) layout.findViewById(R.id.minute_pv)).setData(minuteDate);
            ((PickerView) layout.findViewById(R.id.minute_pv)).setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    minute = Integer.parseInt(text);
                }
            });
            ((PickerView) layout.findViewById(R.id.second_pv)).setData(secondDate);
            ((PickerView) layout.findViewById(R.id.second_pv)).setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    second = Integer.parseInt(text);
                }
            });

            ((PickerView) layout.findViewById(R.id.hours_pv)).setData(hoursDate);
            ((PickerView) layout.findViewById(R.id.hours_pv)).setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mhours = Integer.parseInt(text);
                }
            });
            // When keys are missing the defaults are 0 h 0 min 20 s. Each list's index equals its
            // numeric value (index 20 holds "20"), so these numbers line up with list positions.
            mhours = sharedPreferences.getInt("timeHours", 0);
            minute = sharedPreferences.getInt("timeMinutes", 0);
            second = sharedPreferences.getInt("timeSeconds", 20);

            ((PickerView) layout.findViewById(R.id.hours_pv)).setSelected(mhours);
            ((PickerView) layout.findViewById(R.id.minute_pv)).setSelected(minute);
            ((PickerView) layout.findViewById(R.id.second_pv)).setSelected(second);
            dialog.setContentView(layout);
            // Back can cancel the dialog, but touches outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Each save helper opens the file, puts one int and commits synchronously, so the value is
         * written when it returns.
         */
        private static void saveCarMointoringTime(Context context, int isOpen) {
            SharedPreferences.Editor sp = context.getSharedPreferences("CarMointoringTime", context.MODE_PRIVATE).edit();
            sp.putInt("time", isOpen);
            sp.commit();
        }

        private static void saveHoursTime(Context context, int isOpen) {
            SharedPreferences.Editor sp = context.getSharedPreferences("CarMointoringTime", context.MODE_PRIVATE).edit();
            sp.putInt("timeHours", isOpen);
            sp.commit();
        }

        private static void saveIsOpen(Context context, int isOpen) {
            SharedPreferences.Editor sp = context.getSharedPreferences("CarMointoringTime", context.MODE_PRIVATE).edit();
            sp.putInt("isOpen", isOpen);
            sp.commit();
        }

        private static void saveMinutesTime(Context context, int isOpen) {
            SharedPreferences.Editor sp = context.getSharedPreferences("CarMointoringTime", context.MODE_PRIVATE).edit();
            sp.putInt("timeMinutes", isOpen);
            sp.commit();
        }

        private static void saveSecondsTime(Context context, int isOpen) {
            SharedPreferences.Editor sp = context.getSharedPreferences("CarMointoringTime", context.MODE_PRIVATE).edit();
            sp.putInt("timeSeconds", isOpen);
            sp.commit();
        }

        /**
         * Returns "mmss" below one hour and "hhmmss" from one hour on. Examples: 125 gives d=2,
         * s=5, so "0205". 3725 gives d=62, then h=1, d=2, s=5, so "010205". Zero or less returns
         * "0000". Any count of 100 hours or more returns "995959".
         */
        private static String secToTime(int seconds) {
            String retSec = "0000";
            //小时
            int h = 0;
            //分
            int d = 0;
            //秒
            int s = 0;
            if (seconds <= 0) {
                return retSec;
            } else {
                d = seconds / 60;
                if (d < 60) {
                    s = seconds % 60;
                    retSec = unitFormat(d) + unitFormat(s);
                } else {
                    h = d / 60;
                    if (h > 99) {
                        return "995959";
                    }
                    d = d % 60;
                    s = seconds - h * 3600 - d * 60;
                    retSec = unitFormat(h) + unitFormat(d) + unitFormat(s);
                }
            }
            return retSec;
        }

        /**
         * Pads 0–9 to two digits (7 → "07"). Other values are printed as they are (123 → "123", -3
         * → "-3").
         */
        private static String unitFormat(int i) {
            String retStr = null;
            if (i >= 0 && i < 10) {
                retStr = "0" + Integer.toString(i);
            } else {
                retStr = "" + i;
            }
            return retStr;
        }

        /**
         * setPositiveButton must have been called first, or clicking submit throws on the null
         * listener. Neither handler here dismisses the dialog, so the listeners have to do that.
         */
        public SecondsChooseDialog createTwoButtonDialog() {
            layout.findViewById(R.id.seconds_choose_dialog_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveButtonClickListener.onClick(mhours, minute, second);
                }
            });
            // A null listener leaves the exit button without a click handler.
            layout.findViewById(R.id.seconds_choose_dialog_exit).setOnClickListener(negativeButtonClickListener);
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_submit)).setText(positiveButtonText);
            } else {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_submit)).setText("设  置");
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_exit)).setText(negativeButtonText);
            } else {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_exit)).setText("返  回");
            }
            // Called last, so the selection fields are loaded from preferences after the buttons
            // are wired.
            create();
            return dialog;
        }

        /**
         * Returns this for chaining; it must be called before createTwoButtonDialog, which reads
         * these fields.
         */
        public Builder setNegativeButton(String negativeButtonText, android.view.View.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, onSubmitBlack listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
    }
}
