/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Bubble text set-up: the sender's font (acuj) and font size (aece).
 */

import com.tencent.mobileqq.data.ChatMessage;

public class aebx {
    public boolean fontSet;
    public boolean sizeSet;

    void a(acuj holder, ChatMessage message) {
        fontSet = true;
    }

    void a(aece holder, ChatMessage message) {
        sizeSet = true;
    }
}

class acuj {
}

class aece {
}
