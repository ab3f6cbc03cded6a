/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. One contacts tab.
 */
public class afpb {
    public int a;
    public int d;
    public String f;

    public afpb(int id, int iconId, String label) {
        a = id;
        d = iconId;
        f = label;
    }
}
