package com.github.tvbox.osc.base;

/**
 * The app's activity base under its second package name; all behaviour is in app.base.BaseActivity.
 */
public class BaseActivity extends app.base.BaseActivity {
}
