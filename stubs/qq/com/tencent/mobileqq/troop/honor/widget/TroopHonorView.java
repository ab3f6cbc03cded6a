/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The honour badges beside a group member's name.
 */
package com.tencent.mobileqq.troop.honor.widget;

import java.util.List;

public class TroopHonorView {
    public List<?> honors;

    public void setHonorList(List<?> list) {
        honors = list;
    }
}
