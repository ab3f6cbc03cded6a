/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The built-in browser.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;

import com.tencent.mobileqq.app.BaseActivity;

public class QQBrowserActivity extends BaseActivity {
    /** The page loaded. */
    public String url;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
    }
}
