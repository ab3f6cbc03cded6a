/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Unread counts: a count over max shows as max+.
 */

import android.widget.TextView;

public class bfqs {
    public void a(TextView view, int count, int type, int style, int max, String suffix) {
        view.setText(count > max ? max + "+" : String.valueOf(count));
    }
}
