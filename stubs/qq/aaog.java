/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The report of a send.
 */
public class aaog {
    public aaog() {
    }
}
