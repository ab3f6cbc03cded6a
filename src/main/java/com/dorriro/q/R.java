package com.dorriro.q;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher = 0x7f010001;
        public static final int a = 0x7f010000;
        public static final int icon_recent_service_account_folder = 0x7f010002;
        public static final int icon_recent_subaccount = 0x7f010003;
        public static final int icon_recent_sysmsg = 0x7f010004;
        public static final int icon_recent_troop_assistant = 0x7f010005;
        public static final int qfile_dataline_ipad_recent = 0x7f010006;
        public static final int qfile_dataline_pc_recent = 0x7f010007;
        public static final int qfile_dataline_printer_recent = 0x7f010008;
        public static final int qfile_dataline_user_aio = 0x7f010009;
        public static final int qvip_aio_shop_assist_tab_icon = 0x7f01000a;
        public static final int tx = 0x7f01000b;

        private drawable() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f020000;
        public static final int dialog = 0x7f020001;

        private layout() {}
    }
}
