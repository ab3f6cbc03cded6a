/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Easter eggs falling over a chat.
 */

import protocol.KQQConfig.GetResourceRespInfo;

public class ajud {
    public GetResourceRespInfo falling;

    void f(GetResourceRespInfo egg) {
        falling = egg;
    }
}
