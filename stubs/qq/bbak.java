/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The level badge.
 */

import android.content.res.Resources;
import android.text.SpannableString;

public class bbak {
    public SpannableString a(Resources resources, int size, int level, int style) {
        return new SpannableString("LV" + level);
    }
}
