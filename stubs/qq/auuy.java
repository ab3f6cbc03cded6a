/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The profile shown, with its card.
 */

import com.tencent.mobileqq.data.Card;

public class auuy {
    public Card a;
}
