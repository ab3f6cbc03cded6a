/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The group gift panel; a free gift costs an ad unless f is set.
 */
package com.tencent.biz.troopgift;

import android.view.View;

public class TroopGiftPanel {
    boolean f;
    public boolean adShown;

    public void onClick(View v) {
        adShown = !f;
    }

    public void onTabSelected(int index, int from) {
        adShown = !f;
    }
}
