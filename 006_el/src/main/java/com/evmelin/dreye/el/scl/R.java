package com.evmelin.dreye.el.scl;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_nor=0x7f020000;
        public static final int bar=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bt_foc=0x7f020003;
        public static final int bt_nor=0x7f020004;
        public static final int btn_focus=0x7f020005;
        public static final int btn_normal=0x7f020006;
        public static final int combo_disable=0x7f020007;
        public static final int combo_focus=0x7f020008;
        public static final int combo_normal=0x7f020009;
        public static final int combox2_disable=0x7f02000a;
        public static final int combox2_focus=0x7f02000b;
        public static final int combox2_normal=0x7f02000c;
        public static final int dlgbackground=0x7f02000d;
        public static final int dlgtitlebar=0x7f02000e;
        public static final int edit_focus=0x7f02000f;
        public static final int edit_normal=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int item_hover=0x7f020012;
        public static final int listback=0x7f020013;
        public static final int listtitle=0x7f020014;
        public static final int popmenu=0x7f020015;
        public static final int scrollbar_vertical_thumb=0x7f020016;
        public static final int scrollbar_vertical_track=0x7f020017;
        public static final int title=0x7f020018;
        public static final int titlewhite=0x7f020019;
        public static final int SelSingle=0x7f02001a;
        public static final int SelDouble=0x7f02001b;
        public static final int SelFocus=0x7f02001c;
    }
    public static final class string {
        public static final int app_name=0x7f030001;
        public static final int cancel=0x7f030006;
        public static final int def=0x7f030002;
        public static final int defcon=0x7f03000b;
        public static final int filename=0x7f030007;
        public static final int goback=0x7f030003;
        public static final int goexit=0x7f030004;
        public static final int lsturl=0x7f03000a;
        public static final int lstwww=0x7f030009;
        public static final int ok=0x7f030005;
        public static final int url=0x7f030008;
        public static final int version=0x7f030000;
    }
    public static final class style {
        public static final int Theme=0x7f040000;
    }
}
