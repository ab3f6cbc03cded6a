/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. A chat session.
 */
package com.tencent.mobileqq.activity.aio;

public class SessionInfo extends SessionInfoBase {
    /** The peer's uin. */
    public String a;

    public SessionInfo() {
    }
}
