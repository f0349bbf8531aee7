// Stand-in for lib_zxing's CaptureActivity (the camera): the user types the text a scan would read; it comes back as result_type/result_string.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    /** Id of the text field holding the "scanned" text. */
    public static final int INPUT_ID = View.generateViewId();
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫描二维码");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("请输入二维码内容");
        final EditText input = new EditText(this);
        input.setId(INPUT_ID);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                Bundle extras = new Bundle();
                // An empty entry reports RESULT_FAILED here; the library's camera screen reports
                // RESULT_FAILED, with an empty result_string, only when decoding fails.
                extras.putInt("result_type", text.length() > 0 ? RESULT_SUCCESS : RESULT_FAILED);
                extras.putString("result_string", text);
                setResult(RESULT_OK, new Intent().putExtras(extras));
                finish();
            }
        });
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(hint, lp);
        root.addView(input, new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp));
        root.addView(confirm, new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp));
        setContentView(root);
    }
}
