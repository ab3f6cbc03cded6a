/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The labels of the contacts tabs.
 */
public class TabLabels extends TabIcons {
    public String[] a;
}
