/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Group file uploads.
 */
package com.tencent.mobileqq.troop.utils;

public class TroopFileTransferManager {
    public static class Item {
        public String LocalFile;
        public String FileName;
    }
}
