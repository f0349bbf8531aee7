/*
 * A small wrap-content popup offering two choices, whose clicks are forwarded to the
 * BreakInfoTypeInterface callback given to the constructor. The constructor inflates the layout
 * and applies the window settings, then findViewByID wires the two text views. Each click calls
 * the matching callback method and then dismisses the popup. With a null callback, clicks do
 * nothing and the popup stays open.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;

import java.util.ArrayList;

public class BreakInfoPopupView extends PopupWindow {

    private Context mContext;
    private final View view;
    private BreakInfoTypeInterface breakInfoType;
    TextView txt_unOnLine, txt_unLocation;
    ArrayList<AlarmNumberInfoBean> data;

    public BreakInfoPopupView(Context context, BreakInfoTypeInterface breakInfoType) {
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_break_info_popup, null);

        mContext = context;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Alpha 0 makes the window background invisible, so only the layout's own drawing shows,
        // while a background is still set so outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        this.breakInfoType = breakInfoType;
        findViewByID(view);
    }

    private void findViewByID(View view) {

        txt_unOnLine = (TextView) view.findViewById(R.id.view_break_info_popup_txt_unOnLine);
        txt_unLocation = (TextView) view.findViewById(R.id.view_break_info_popup_txt_unLocation);

        txt_unOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the popup still showing.
                if (breakInfoType != null) {
                    breakInfoType.unOnLine();
                    dismiss();
                }
            }
        });
        txt_unLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (breakInfoType != null) {
                    breakInfoType.unLocation();
                    dismiss();
                }
            }
        });

    }

    /**
     * Callers implement one method per menu entry; each is called at most once per showing,
     * because the popup closes right after.
     */
    public interface BreakInfoTypeInterface {
        void unOnLine();

        void unLocation();
    }
}
