package com.evmelin.dreye.el.tpt;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_down=0x7f020000;
        public static final int back_foc=0x7f020001;
        public static final int back_nor=0x7f020002;
        public static final int bg_main=0x7f020003;
        public static final int bg_play=0x7f020004;
        public static final int bg_tsxx=0x7f020005;
        public static final int bgl=0x7f020006;
        public static final int bgr=0x7f020007;
        public static final int bgtest=0x7f020008;
        public static final int bt_down=0x7f020009;
        public static final int bt_foc=0x7f02000a;
        public static final int bt_nor=0x7f02000b;
        public static final int btn1_down=0x7f02000c;
        public static final int btn1_hover=0x7f02000d;
        public static final int btn1_nor=0x7f02000e;
        public static final int btn2_down=0x7f02000f;
        public static final int btn2_hover=0x7f020010;
        public static final int btn2_nor=0x7f020011;
        public static final int btn_book_down=0x7f020012;
        public static final int btn_bookl=0x7f020013;
        public static final int btn_bookm=0x7f020014;
        public static final int btn_bookr=0x7f020015;
        public static final int btn_inquire_hover=0x7f020016;
        public static final int btn_inquire_normal=0x7f020017;
        public static final int btn_pause=0x7f020018;
        public static final int btn_pause_hover=0x7f020019;
        public static final int btn_play=0x7f02001a;
        public static final int btn_play_hover=0x7f02001b;
        public static final int btn_sel_hover=0x7f02001c;
        public static final int btn_sel_normal=0x7f02001d;
        public static final int combo_disable=0x7f02001e;
        public static final int combo_focus=0x7f02001f;
        public static final int combo_nofocus=0x7f020020;
        public static final int combo_normal=0x7f020021;
        public static final int combox2_disable=0x7f020022;
        public static final int combox2_focus=0x7f020023;
        public static final int combox2_normal=0x7f020024;
        public static final int dlgbg=0x7f020025;
        public static final int edit_focus=0x7f020026;
        public static final int edit_normal=0x7f020027;
        public static final int ico_right=0x7f020028;
        public static final int ico_wrong=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int input=0x7f02002b;
        public static final int input_inquire=0x7f02002c;
        public static final int item_hover=0x7f02002d;
        public static final int item_normal=0x7f02002e;
        public static final int item_test_hover=0x7f02002f;
        public static final int item_test_normal=0x7f020030;
        public static final int line=0x7f020031;
        public static final int line3=0x7f020032;
        public static final int line_tsxx=0x7f020033;
        public static final int number_brown=0x7f020034;
        public static final int number_green=0x7f020035;
        public static final int poemlist_title=0x7f020036;
        public static final int popmenu=0x7f020037;
        public static final int process=0x7f020038;
        public static final int process_f=0x7f020039;
        public static final int process_n=0x7f02003a;
        public static final int scrollbar_vertical_thumb=0x7f02003b;
        public static final int scrollbar_vertical_track=0x7f02003c;
        public static final int tab_tsxx=0x7f02003d;
        public static final int SelSingle=0x7f02003e;
        public static final int SelDouble=0x7f02003f;
        public static final int SelFocus=0x7f020040;
    }
    public static final class raw {
        public static final int ng=0x7f030000;
        public static final int ok=0x7f030001;
    }
    public static final class string {
        public static final int version=0x7f040000;
        public static final int app_name=0x7f040001;
        public static final int def=0x7f040002;
        public static final int def_db=0x7f040003;
        public static final int goback=0x7f040004;
        public static final int goexit=0x7f040005;
        public static final int ok=0x7f040006;
        public static final int cancel=0x7f040007;
        public static final int yes=0x7f040008;
        public static final int no=0x7f040009;
        public static final int warn=0x7f04000a;
        public static final int tptn=0x7f04000b;
        public static final int tptd=0x7f04000c;
        public static final int tptt=0x7f04000d;
        public static final int tpts1=0x7f04000e;
        public static final int tpts2=0x7f04000f;
        public static final int tptg=0x7f040010;
        public static final int tptstudy=0x7f040011;
        public static final int tptres=0x7f040012;
        public static final int tptwrite=0x7f040013;
        public static final int tpttest=0x7f040014;
        public static final int tptsearch=0x7f040015;
        public static final int tptsound=0x7f040016;
        public static final int tptsing=0x7f040017;
        public static final int tptword=0x7f040018;
        public static final int tptana=0x7f040019;
        public static final int tptwr=0x7f04001a;
        public static final int tptpr=0x7f04001b;
        public static final int tptnx=0x7f04001c;
        public static final int tptfn=0x7f04001d;
        public static final int sdel=0x7f04001e;
        public static final int sdelc=0x7f04001f;
        public static final int swa=0x7f040020;
        public static final int slb=0x7f040021;
        public static final int slt=0x7f040022;
        public static final int keyword=0x7f040023;
        public static final int kwinput=0x7f040024;
        public static final int schnofind=0x7f040025;
        public static final int tlt=0x7f040026;
        public static final int tlr=0x7f040027;
        public static final int slinforr=0x7f040028;
        public static final int slinfonr=0x7f040029;
        public static final int ttpye=0x7f04002a;
        public static final int tra=0x7f04002b;
        public static final int tft=0x7f04002c;
        public static final int tt=0x7f04002d;
        public static final int wlr=0x7f04002e;
        public static final int wtr=0x7f04002f;
    }
    public static final class style {
        public static final int Theme=0x7f050000;
    }
}
