/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. An avatar pendant.
 */
package com.tencent.mobileqq.vas;

import android.view.View;

public class PendantInfo {
    /** Shows the pendant at url on the avatar view. */
    public void a(View avatar, int type, long uin, String url, int size) {
        avatar.setTag(url);
    }
}
