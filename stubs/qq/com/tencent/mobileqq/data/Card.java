/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. A user's profile card.
 */
package com.tencent.mobileqq.data;

public class Card {
    public String uin;
    public int iQQLevel;
}
