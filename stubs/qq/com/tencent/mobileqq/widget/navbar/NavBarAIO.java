/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The chat's title bar.
 */
package com.tencent.mobileqq.widget.navbar;

public class NavBarAIO {
    public int right2Icon;

    /** Shows the second icon on the right (the group party entry). */
    public void setRight2Icon(int iconId) {
        right2Icon = iconId;
    }
}
