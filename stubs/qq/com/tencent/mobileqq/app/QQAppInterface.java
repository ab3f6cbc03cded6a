/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The app runtime of the logged-in account.
 */
package com.tencent.mobileqq.app;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mobileqq.data.MessageRecord;

import java.util.ArrayList;
import java.util.List;

public class QQAppInterface {
    private final String uin;
    /** Tickers of the notifications posted. */
    public final List<String> posted = new ArrayList<>();

    public QQAppInterface(String uin) {
        this.uin = uin;
    }

    public String getCurrentAccountUin() {
        return uin;
    }

    /** Posts the notification of a message. */
    public void a(Intent intent, MessageRecord record, String ticker, String title, String content, Bitmap icon, String channel) {
        posted.add(ticker);
    }
}
