/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The icons of the contacts tabs.
 */
public class TabIcons {
    public int[] a;
}
