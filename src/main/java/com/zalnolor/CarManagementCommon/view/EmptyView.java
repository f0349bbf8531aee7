/*
 * Shows a placeholder message when a screen has no data. Every constructor inflates
 * R.layout.view_empty into this LinearLayout and caches its message TextView, so setEmptyMessage
 * can change the text later.
 */
package com.zalnolor.CarManagementCommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;

/**
 * 无数据显示类
 */

public class EmptyView extends LinearLayout {
	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 加载的布局
	 */
	private View view_Parent;

	/**
	 * 显示无数据的文本
	 */
	TextView tv_emptyMessage;

	public EmptyView(Context context) {
		super(context);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@SuppressLint("InflateParams")
	private void init(Context context) {
		this.context = context;

		// Inflating with a null root drops the root attributes from the XML, so the child's size
		// comes from the params passed to addView below, which are match_parent both ways.
		view_Parent = LayoutInflater.from(this.context).inflate(
				R.layout.view_empty, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(this.view_Parent, layoutParams);

		this.tv_emptyMessage = (TextView) this.view_Parent
				.findViewById(R.id.view_empty_tv_emptyMessage);
	}

	/**
	 * 重新设置提示文本
	 * 
	 * @param messageText
	 */
	public void setEmptyMessage(String messageText) {
		// tv_emptyMessage is bound in init, which every constructor runs, so this works on any
		// constructed instance.
		this.tv_emptyMessage.setText(messageText);
	}
}
