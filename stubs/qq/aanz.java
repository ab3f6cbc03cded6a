/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Sends text messages; a send is kept as "uin(uintype):text".
 */

import android.content.Context;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.SessionInfoBase;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class aanz {
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static long[] a(QQAppInterface app, Context context, SessionInfo session, String text, ArrayList<?> atList, aaog report) {
        sent.add(session.a + "(" + ((SessionInfoBase) session).a + "):" + text);
        return new long[]{sent.size()};
    }
}
