/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The time shown over chat messages.
 */

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class bbkp {
    public CharSequence a(Context context, int type, long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }
}
