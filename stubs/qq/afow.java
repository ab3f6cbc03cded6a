/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. The contacts tabs.
 */

import java.util.ArrayList;

public class afow extends TabLabels {
    public ArrayList<afpb> a = new ArrayList<>();

    /** Builds the tabs, with their labels and icons. */
    void a() {
        a.clear();
        a.add(new afpb(0, 11, "好友"));
        a.add(new afpb(1, 12, "分组"));
        a.add(new afpb(2, 13, "群聊"));
        a.add(new afpb(3, 14, "设备"));
        String[] labels = new String[a.size()];
        int[] icons = new int[a.size()];
        for (int i = 0; i < a.size(); i++) {
            labels[i] = a.get(i).f;
            icons[i] = a.get(i).d;
        }
        ((TabLabels) this).a = labels;
        ((TabIcons) this).a = icons;
    }
}
