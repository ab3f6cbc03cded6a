/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Swipe on a message to reply to it.
 */

import android.view.View;

public class amco {
    public int replyingTo = -1;

    void a(int position, View item, View bubble) {
        replyingTo = position;
    }
}
