package com.evmelin.dreye.el.stt;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int SelDouble=0x7f020024;
        public static final int SelFocus=0x7f020025;
        public static final int SelSingle=0x7f020023;
        public static final int back_down=0x7f020000;
        public static final int back_foc=0x7f020001;
        public static final int back_nor=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int bt_down=0x7f020004;
        public static final int bt_foc=0x7f020005;
        public static final int bt_nor=0x7f020006;
        public static final int btn1_down=0x7f020007;
        public static final int btn1_hover=0x7f020008;
        public static final int btn1_nor=0x7f020009;
        public static final int btn2_down=0x7f02000a;
        public static final int btn2_hover=0x7f02000b;
        public static final int btn2_nor=0x7f02000c;
        public static final int btn_down=0x7f02000d;
        public static final int btn_focus=0x7f02000e;
        public static final int btn_nor=0x7f02000f;
        public static final int btn_normal=0x7f020010;
        public static final int btnfocuse=0x7f020011;
        public static final int combo_disable=0x7f020012;
        public static final int combo_focus=0x7f020013;
        public static final int combo_normal=0x7f020014;
        public static final int combox2_disable=0x7f020015;
        public static final int combox2_focus=0x7f020016;
        public static final int combox2_normal=0x7f020017;
        public static final int dlgbg=0x7f020018;
        public static final int edit_focus=0x7f020019;
        public static final int edit_normal=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int input=0x7f02001c;
        public static final int line=0x7f02001d;
        public static final int list_focus=0x7f02001e;
        public static final int list_nor=0x7f02001f;
        public static final int popmenu=0x7f020020;
        public static final int scrollbar_vertical_thumb=0x7f020021;
        public static final int scrollbar_vertical_track=0x7f020022;
    }
    public static final class string {
        public static final int app_name=0x7f030001;
        public static final int cancel=0x7f030006;
        public static final int def=0x7f030002;
        public static final int empty=0x7f030018;
        public static final int fdinputname=0x7f03000f;
        public static final int fdname=0x7f03000e;
        public static final int fdnomount=0x7f03000b;
        public static final int fdopenfilelist=0x7f03000c;
        public static final int fdoverwrite=0x7f030011;
        public static final int fdsavefilelist=0x7f03000d;
        public static final int fdselname=0x7f030010;
        public static final int fnexport=0x7f03001c;
        public static final int fnexportok=0x7f030021;
        public static final int fnimport=0x7f03001b;
        public static final int fnimportok=0x7f030020;
        public static final int fnmanage=0x7f03001d;
        public static final int fnrestore=0x7f03001a;
        public static final int fnrestorok=0x7f03001f;
        public static final int fnsave=0x7f030019;
        public static final int fnsaveok=0x7f03001e;
        public static final int goback=0x7f030003;
        public static final int goexit=0x7f030004;
        public static final int madd=0x7f030022;
        public static final int maddclass=0x7f030023;
        public static final int mcdel=0x7f03002b;
        public static final int mclassmanage=0x7f03002a;
        public static final int mclassname=0x7f030029;
        public static final int mcren=0x7f03002c;
        public static final int mdel=0x7f030024;
        public static final int mfinish=0x7f030026;
        public static final int minput=0x7f030027;
        public static final int more=0x7f03000a;
        public static final int mreinput=0x7f030028;
        public static final int mren=0x7f030025;
        public static final int no=0x7f030008;
        public static final int normal=0x7f03002e;
        public static final int ok=0x7f030005;
        public static final int showall=0x7f03002d;
        public static final int sttclass=0x7f030013;
        public static final int sttclassname=0x7f030017;
        public static final int sttday=0x7f030015;
        public static final int sttgrade=0x7f030012;
        public static final int sttgradename=0x7f030016;
        public static final int sttweek=0x7f030014;
        public static final int version=0x7f030000;
        public static final int warn=0x7f030009;
        public static final int yes=0x7f030007;
    }
    public static final class style {
        public static final int Theme=0x7f040000;
    }
}
