/*
 * Takes a number and a time unit (days, hours or minutes), converts the number to minutes and
 * opens BreakInfoDetailActivity with that minute count in a Bundle. The unit dialog stores the
 * picked index in result, and the toolbar's query handler reads it when converting.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

public class BreakInfoActivity extends BaseFragmentActivity {
  CustomToolbar Toolbar;
  TextView txt_unit;
  EditText et_time;
  /**
   * Index of the picked unit in the dialog's array: 0 days, 1 hours, 2 minutes. It starts at 0, so
   * days apply until the user picks another unit.
   */
  int result = 0;
  private void showDialog(){
      AlertDialog.Builder builder = new AlertDialog.Builder(BreakInfoActivity.this);
      builder.setTitle("选择时间单位");
      final String[] unit = {"天", "小时", "分钟"};
      builder.setItems(unit, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              // which follows the order of the unit array, so this index selects the conversion
              // branch in the query handler.
              result = which;
              txt_unit.setText(unit[which]);
          }
      });
      builder.show();
  }
  @Override
  protected void findViews() {
    Toolbar = (CustomToolbar) findViewById(R.id.activity_break_info_Toolbar);
    txt_unit = (TextView) findViewById(R.id.activity_break_info_txt_unit);
    et_time = (EditText) findViewById(R.id.activity_break_info_et_time);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_break_info;
  }

  @Override
  protected void init() {
    Toolbar.setMainTitle(ResourceUtil.getString(BreakInfoActivity.this, R.string.title_break_info));

  }

  @Override
  protected void initGetData() {
    Toolbar.setMainTitleRightText("查询", new CustomToolbar
        .TitleRightTextClickListener() {
      @Override
      public void onClick(View view) {
        // An empty field only shows a toast and opens nothing.
        if (et_time.getText().toString().length()>0){
          int time;
          try {
            // Text that is not an integer, or is outside int range, throws NumberFormatException
            // and is rejected with a toast.
            time = Integer.valueOf(et_time.getText().toString());
          } catch (NumberFormatException e) {
            ToastUtil.showToast(BreakInfoActivity.this, "请输入有效的查询时间");
            return;
          }
          // The multiplication is done in a long so it cannot wrap. For example, 2 days becomes
          // 2*24*60 = 2880 minutes, 3 hours becomes 180 and minutes pass through unchanged.
          long minutes = time;
          if (result == 0) {
            minutes = minutes*24;
            minutes = minutes*60;
          } else if (result == 1) {
            minutes = minutes * 60;
          }
          // A count that no longer fits an int after conversion is rejected. For example,
          // 1,500,000 days is 2,160,000,000 minutes, which is above 2,147,483,647.
          if (minutes > Integer.MAX_VALUE) {
            ToastUtil.showToast(BreakInfoActivity.this, "请输入有效的查询时间");
            return;
          }
          time = (int) minutes;
          Bundle bundle = new Bundle();
          // The key comes from a string resource, and BreakInfoDetailActivity reads the value back
          // with the same key.
          bundle.putInt(ResourceUtil.getString(BreakInfoActivity.this, R.string.bundle_min_key), time);
          IntentUtil.startActivity(BreakInfoActivity.this, BreakInfoDetailActivity.class, bundle);
        }else {
          ToastUtil.showToast(BreakInfoActivity.this, "请输入查询时间");
        }
      }
    });
    Toolbar.setMainLeftArrow(Toolbar, BreakInfoActivity.this);
    txt_unit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDialog();
      }
    });
  }

  @Override
  protected void widgetListener() {

  }
}
