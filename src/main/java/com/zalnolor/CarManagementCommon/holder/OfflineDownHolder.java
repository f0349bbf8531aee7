package com.zalnolor.CarManagementCommon.holder;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one offline map city row.
 */
public class OfflineDownHolder {
    public LinearLayout down_layout;
    public ProgressBar progressBar;
    public Button btn_start;
    public Button btn_delete;
    public Button btn_stop;
    public ImageButton img_hint;
    public TextView txt_city;
    public TextView txt_size;
    public TextView txt_update;
    public TextView txt_down;
}
