/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Group file uploads.
 */

import android.os.Bundle;

import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;

public class azuw {
    public String uploaded;

    int b(long troopUin, TroopFileTransferManager.Item item, Bundle extra) {
        uploaded = item.FileName;
        return 0;
    }
}
