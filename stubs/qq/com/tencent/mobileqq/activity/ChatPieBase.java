/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The part of a chat screen that holds its context.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;

public class ChatPieBase {
    public Context a;

    public ChatPieBase(Context context) {
        a = context;
    }
}
