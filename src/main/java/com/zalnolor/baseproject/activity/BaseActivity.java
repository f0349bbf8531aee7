package com.zalnolor.baseproject.activity;

import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

/**
 * Base screen of LoginActivity: the same life cycle as BaseFragmentActivity.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
}
