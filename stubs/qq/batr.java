/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Pictures shown by themselves when they arrive.
 */

import android.graphics.Bitmap;

public class batr {
    public int shownId;

    public void a(int id, Bitmap picture, int type, batt resp) {
        shownId = id;
    }
}

class batt {
}
