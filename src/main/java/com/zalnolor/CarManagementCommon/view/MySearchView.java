/*
 * A search input box: a RelativeLayout that inflates R.layout.view_my_search at its top, finds the
 * search EditText and a clear icon, and makes the icon empty the text. Callers read the text and
 * cursor position, set the hint or text, and attach TextWatchers to filter lists as the user
 * types. The protected findViews, widgetListener and init hooks may be overridden, but they run
 * inside the superclass constructor, before any subclass field initialisers.
 */
package com.zalnolor.CarManagementCommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnolor.CarManagementCommon.R;

/**
 * 自定义搜索输入框
 */

public class MySearchView extends RelativeLayout {
	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 加载的布局
	 */
	private View view_Parent;

	// 以下是要初始化的子控件
	/**
	 * 清除文本框内的内容
	 */
	private ImageView ivDeleteText;

	/**
	 * 搜索内容文本框
	 */
	private EditText etSearch;

	public MySearchView(Context context) {
		super(context);
		init(context);
	}

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.context = context;

		this.view_Parent = LayoutInflater.from(this.context).inflate(
				R.layout.view_my_search, null);

		// 在布局的上面添加当前布局
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// The inflated layout must be attached before findViews runs, because findViewById there
		// searches this view's own children; findViews must also come before widgetListener, which
		// uses ivDeleteText.
		addView(this.view_Parent, layoutParams);

		// 初始化以上所有的控件
		findViews();
		// 设置控件监听
		widgetListener();
		// 初始化其他内容
		init();
	}

	/**
	 * 初始化控件
	 */
	protected void findViews() {
		this.ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		this.etSearch = (EditText) findViewById(R.id.etSearch);
	}

	/**
	 * 获取光标在输入框中的位置
	 */
	public int getLocation() {
		return this.etSearch.getSelectionStart();
	}

	/**
	 * 获取编辑框内容
	 */
	public String getSearchText() {
		return this.etSearch.getText().toString();
	}

	/**
	 * 设置其他内容
	 */
	protected void init() {

	}

	/**
	 * 设置【清除文本框内的内容】按钮的显示与隐藏
	 * 
	 * @param visibility
	 *            View的可见性常量
	 */
	public void setDeleteTextVisibility(int visibility) {
		this.ivDeleteText.setVisibility(visibility);
	}

	/**
	 * 设置默认提示文本
	 * 
	 * @param hintText
	 *            默认提示文本
	 */
	public void setHint(String hintText) {
		this.etSearch.setHint(hintText);
	}

	/**
	 * 根据搜索结果显示内容
	 * 
	 * @param searchText
	 */
	public void setSearchText(String searchText) {
		this.etSearch.setText(searchText);
	}

	/**
	 * 为编辑框添加文本输入监听器，方便实时获取输入结果对列表进行过滤
	 * 
	 * @param textWatcher
	 */
	public void setSearchTextWatcher(TextWatcher textWatcher) {
		// This calls addTextChangedListener, so each call adds one more watcher instead of
		// replacing the previous one.
		this.etSearch.addTextChangedListener(textWatcher);
	}

	/**
	 * 设置控件的监听
	 */
	protected void widgetListener() {
		ivDeleteText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires any watchers added through setSearchTextWatcher, so a
				// filtering list sees the cleared query too.
				etSearch.setText("");
			}
		});
	}
}
