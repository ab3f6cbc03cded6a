/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Effects played when a member joins a group.
 */
public class azrn {
    public azrw playing;

    public void a(azrw effect) {
        playing = effect;
    }
}

class azrw {
}
