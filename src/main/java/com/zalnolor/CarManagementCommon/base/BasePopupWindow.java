package com.zalnolor.CarManagementCommon.base;

import android.widget.PopupWindow;

/**
 * Base of the app's popup windows: subclasses build their content view, then call
 * setPopConfig() and widgetListener().
 */
public abstract class BasePopupWindow extends PopupWindow {

	/**
	 * Sets content view, size, focus and background of the window.
	 */
	protected abstract void setPopConfig();

	/**
	 * Attaches the click listeners of the content view.
	 */
	protected abstract void widgetListener();
}
