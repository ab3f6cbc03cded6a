/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The group notice popup.
 */

import org.json.JSONObject;

public class wzt {
    public JSONObject shown;

    boolean a(JSONObject notice, int type) {
        shown = notice;
        return true;
    }
}
