/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. A chat header with QQ's own image.
 */

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class aaxt {
    public ImageView a;

    public aaxt(Context context) {
        a = new ImageView(context);
    }

    /** Sets up the header: its image is shown. */
    void a() {
        a.setVisibility(View.VISIBLE);
    }
}
