/*
 * Lets the user pick a start date and an end date, then opens CarWorkingInfoDetailActivity with
 * both dates as full-day timestamps. initGetData fills default dates from DateUtil, and init
 * copies them into the two labels. Tapping a label opens a DataDilogView, and the flag passed to
 * showDateView decides which label and field the picked date goes to. The query button checks that
 * the start is not after the end, then passes both strings in a Bundle.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CarWorkingInfoActivity extends BaseFragmentActivity {
    CustomToolbar Toolbar;
    TextView txt_startTime,txt_endTime;
    DataDilogView dataDilogView;
    /**
     * These hold dates as yyyy-MM-dd strings. The time of day is added only when the query is
     * sent.
     */
    String startTime = "";
    String endTime = "";

    /**
     * A Flag of 1 updates the start date. Any other value updates the end date.
     */
    private void showDateView(final int Flag){
        dataDilogView = new DataDilogView(CarWorkingInfoActivity.this);
        dataDilogView.setDate(new DataDilogView.OnClickListener() {
            @Override
            public void onDatePicked(DataDilogView dateDilogView, int year,
                                     Object month, String data) {
                Date date = null;
                // Parsing and then formatting again brings the picked string into yyyy-MM-dd form,
                // for example by giving a one-digit month or day two digits.
                SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date =fmt.parse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dateString = fmt.format(date);
                if(Flag == 1){
                    txt_startTime.setText(dateString);
                    startTime = dateString;
                }else {
                    txt_endTime.setText(dateString);
                    endTime = dateString;
                }
                // The dialog closes only after the field has been updated.
                dateDilogView.dismiss();
            }
        });
        dataDilogView.show();
    }
  @Override
  protected void findViews() {
    Toolbar = (CustomToolbar) findViewById(R.id.activity_car_working_info_Toolbar);
    txt_startTime = (TextView) findViewById(R.id.activity_car_working_info_txt_startTime);
    txt_endTime = (TextView) findViewById(R.id.activity_car_working_info_txt_endTime);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_car_working_info;
  }

  @Override
  protected void init() {
      Toolbar.setMainTitle(ResourceUtil.getString(CarWorkingInfoActivity.this, R.string.title_choose_date));
      // The labels are set only for dates that initGetData managed to fill, so a failed default
      // leaves that label as the layout defines it.
      if (!TextUtils.isEmpty(endTime)){
          txt_endTime.setText(endTime);
      }
      if (!TextUtils.isEmpty(startTime)){
          txt_startTime.setText(startTime);
      }

  }

  @Override
  protected void initGetData() {
      try {
          // endTime defaults to the current date, and startTime to the date DateUtil.getBeforeDate
          // derives from it.
          endTime = DateUtil.getNowDate();

          // A ParseException is swallowed, so any field not yet assigned stays an empty string.
          startTime = DateUtil.getBeforeDate(endTime);
      } catch (ParseException e) {
      }
  }

  @Override
  protected void widgetListener() {
      Toolbar.setMainTitleRightText("查询", new CustomToolbar
              .TitleRightTextClickListener() {
          @Override
          public void onClick(View view) {
            // The times added here make the range cover whole days: the start day from 00:00:00
            // and the end day to 23:59:59. A start and end on the same day therefore still form a
            // valid range.
            String endTime = CarWorkingInfoActivity.this.endTime + " 23:59:59";
            String startTime = CarWorkingInfoActivity.this.startTime + " 00:00:00";
              // Only a compareTime result of -1 blocks the launch, and it shows the toast saying
              // the start may not be after the end.
              if (DateUtil.compareTime(endTime,startTime)!=-1){
                  Bundle bundle = new Bundle();
                  // The Bundle keys come from string resources, and the detail screen must read
                  // the values back with those same keys.
                  bundle.putString(ResourceUtil.getString(CarWorkingInfoActivity.this,
                          R.string.bundle_car_work_startTime_key),startTime);
                  bundle.putString(ResourceUtil.getString(CarWorkingInfoActivity.this,
                          R.string.bundle_car_work_endTime_key),endTime);
                  IntentUtil.startActivity(CarWorkingInfoActivity.this, CarWorkingInfoDetailActivity.class, bundle);
              }else {
                  ToastUtil.showToast(CarWorkingInfoActivity.this,"开始时间不能大于结束时间");
              }
          }
      });
      Toolbar.setMainLeftArrow(Toolbar, CarWorkingInfoActivity.this);
      txt_startTime.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Flag 1 sends the picked date to the start label and startTime.
              showDateView(1);
          }
      });

      txt_endTime.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Flag 2 takes the else branch in showDateView, so the picked date goes to the end
              // label and endTime.
              showDateView(2);
          }
      });

  }
}
