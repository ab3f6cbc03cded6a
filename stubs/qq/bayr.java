/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. Avatar shapes.
 */
public class bayr {
    /** Simple mode draws every avatar square (shape 0). */
    public byte a(byte shape) {
        return 0;
    }
}
