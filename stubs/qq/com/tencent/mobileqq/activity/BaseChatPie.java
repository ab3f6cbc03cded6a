/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. A chat screen; its activity's intent names the peer (uin, uintype, uinname).
 */
package com.tencent.mobileqq.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

public class BaseChatPie extends ChatPieBase {
    public FragmentActivity a;
    /** The chat title. */
    public TextView e;
    public boolean giftEffectPlayed;
    public boolean autoAtDone;

    public BaseChatPie(FragmentActivity activity) {
        super(activity);
        a = activity;
        e = new TextView(activity);
    }

    /** Plays the effect of a gift received. */
    public void o(boolean fullScreen) {
        giftEffectPlayed = true;
    }

    /** Puts an @ of the replied member into the input. */
    public void m(boolean reply) {
        autoAtDone = true;
    }

    /** Sets up the title. */
    public void J() {
        e.setText(a.getIntent().getStringExtra("uinname"));
    }

    /** Opens the chat: its title is set up and shown in black. */
    public void r(boolean first) {
        J();
        e.setTextColor(Color.BLACK);
    }
}
