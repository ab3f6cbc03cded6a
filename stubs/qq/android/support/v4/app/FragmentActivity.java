/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The support library's activity that QQ's activities extend.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
