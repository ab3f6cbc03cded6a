/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The share prompt after a screenshot.
 */

import android.app.Activity;
import android.os.Handler;

public class awgs {
    public String shared;

    /** Offers the screenshot at path for sharing. */
    public void a(Activity activity, String path, Handler handler) {
        shared = path;
    }
}
