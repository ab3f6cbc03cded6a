/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The part of a session that holds the peer's uin type.
 */
package com.tencent.mobileqq.activity.aio;

public class SessionInfoBase {
    /** uintype: 0 a friend, 1 a group. */
    public int a;
}
