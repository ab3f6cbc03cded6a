/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Colourful nicknames.
 */

import android.text.Spannable;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;

public class bbos {
    public void a(QQAppInterface app, TextView view, Spannable nick) {
        view.setText(nick);
    }
}
