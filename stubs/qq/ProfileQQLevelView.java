/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The level shown on a profile; QQClassLoader defines it as
 * com.tencent.mobileqq.widget.ProfileQQLevelView.
 */
public class ProfileQQLevelView {
    public int shownLevel;

    void a(auuy info, boolean animate) {
        shownLevel = info.a.iQQLevel;
    }
}
