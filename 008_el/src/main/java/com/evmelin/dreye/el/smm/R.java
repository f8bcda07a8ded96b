package com.evmelin.dreye.el.smm;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_nor=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bg_dlg=0x7f020002;
        public static final int bt_foc=0x7f020003;
        public static final int bt_nor=0x7f020004;
        public static final int btn2_hover=0x7f020005;
        public static final int btn2_nor=0x7f020006;
        public static final int btn_focus=0x7f020007;
        public static final int btn_normal=0x7f020008;
        public static final int btn_search_hover=0x7f020009;
        public static final int btn_search_nor=0x7f02000a;
        public static final int combo_disable=0x7f02000b;
        public static final int combo_focus=0x7f02000c;
        public static final int combo_normal=0x7f02000d;
        public static final int combox2_disable=0x7f02000e;
        public static final int combox2_focus=0x7f02000f;
        public static final int combox2_normal=0x7f020010;
        public static final int edit_focus=0x7f020011;
        public static final int edit_normal=0x7f020012;
        public static final int editer_focus=0x7f020013;
        public static final int editer_normal=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int item_hover=0x7f020016;
        public static final int popmenu=0x7f020017;
        public static final int scrollbar_vertical_thumb=0x7f020018;
        public static final int scrollbar_vertical_track=0x7f020019;
        public static final int SelDouble=0x7f02001b;
        public static final int SelFocus=0x7f02001c;
        public static final int SelSingle=0x7f02001a;
    }
    public static final class string {
        public static final int addg=0x7f03002d;
        public static final int app_name=0x7f030001;
        public static final int cancel=0x7f030007;
        public static final int def=0x7f030002;
        public static final int def_db=0x7f030003;
        public static final int delg=0x7f03002e;
        public static final int fdinputname=0x7f030010;
        public static final int fdname=0x7f03000f;
        public static final int fdnomount=0x7f03000c;
        public static final int fdopenfilelist=0x7f03000d;
        public static final int fdoverwrite=0x7f030012;
        public static final int fdsavefilelist=0x7f03000e;
        public static final int fdselname=0x7f030011;
        public static final int goback=0x7f030004;
        public static final int goexit=0x7f030005;
        public static final int keyword=0x7f03002f;
        public static final int kwinput=0x7f030030;
        public static final int more=0x7f03000b;
        public static final int no=0x7f030009;
        public static final int ok=0x7f030006;
        public static final int schnofind=0x7f030032;
        public static final int schwait=0x7f030031;
        public static final int smmadd=0x7f030014;
        public static final int smmanage=0x7f030017;
        public static final int smmbackup=0x7f030019;
        public static final int smmbackupf=0x7f03001c;
        public static final int smmbackupok=0x7f03001b;
        public static final int smmca=0x7f030013;
        public static final int smmdate=0x7f030022;
        public static final int smmdefg=0x7f030028;
        public static final int smmdel=0x7f030016;
        public static final int smmdelc=0x7f030029;
        public static final int smmdelg=0x7f030023;
        public static final int smmedit=0x7f030015;
        public static final int smmfinish=0x7f03002c;
        public static final int smmginput=0x7f030025;
        public static final int smmgname=0x7f030024;
        public static final int smmgreinput=0x7f030026;
        public static final int smmgren=0x7f030027;
        public static final int smmnote=0x7f030020;
        public static final int smmrename=0x7f03002b;
        public static final int smmrestore=0x7f03001a;
        public static final int smmrestoreai=0x7f03001f;
        public static final int smmrestoref=0x7f03001e;
        public static final int smmrestoreok=0x7f03001d;
        public static final int smmsearch=0x7f030018;
        public static final int smmsum=0x7f030021;
        public static final int smmwait=0x7f03002a;
        public static final int uadd=0x7f030033;
        public static final int ucon=0x7f030037;
        public static final int uedit=0x7f030034;
        public static final int uname=0x7f030036;
        public static final int usave=0x7f030038;
        public static final int uview=0x7f030035;
        public static final int uwarn=0x7f030039;
        public static final int version=0x7f030000;
        public static final int warn=0x7f03000a;
        public static final int yes=0x7f030008;
    }
    public static final class style {
        public static final int Theme=0x7f040000;
    }
}
