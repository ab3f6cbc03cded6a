/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. QQ's base activity: onCreate goes through doOnCreate.
 */
package com.tencent.mobileqq.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    /** The account that is logged in. */
    public static final String ACCOUNT = "10000";

    public QQAppInterface app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
    }

    public void doOnCreate(Bundle savedInstanceState) {
        app = new QQAppInterface(ACCOUNT);
    }
}
