/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The battery state sent with messages.
 */
package com.tencent.mobileqq.msf.sdk;

public class MsfSdkUtils {
    /** The level, with bit 0x80 set while charging. */
    public static int getSendBatteryStatus(int level, int charging) {
        return charging != 0 ? level | 0x80 : level;
    }
}
