/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The main activity; it hosts the conversation list.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;

import com.tencent.mobileqq.app.BaseActivity;

public class SplashActivity extends BaseActivity {
    public Conversation conversation;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        conversation = new Conversation(this);
        setContentView(conversation.b);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversation.K();
    }
}
