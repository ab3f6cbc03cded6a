/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The conversation list with its title bar.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Conversation {
    /** The image in the title bar. */
    public ImageView a;
    /** The title bar. */
    public RelativeLayout b;
    public boolean miniAppShown;

    public Conversation(Context context) {
        a = new ImageView(context);
        a.setId(View.generateViewId());
        b = new RelativeLayout(context);
    }

    /** Sets up the title bar: its image goes in, at the right. */
    public void K() {
        if (a.getParent() == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(90, 90);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            b.addView(a, lp);
        }
    }

    /** Shows the mini-app panel above the list. */
    public void M() {
        miniAppShown = true;
    }
}
