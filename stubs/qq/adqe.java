/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The poke window's animation.
 */

import android.app.Activity;

public class adqe {
    public boolean playing;

    void a(Activity activity, boolean loop, boolean sound) {
        playing = true;
    }
}
