package com.evmelin.dreye.el.dailyword;

/** 自动生成的資源参照。請勿修改。
 */
public final class R 
{
	/**
	 自定义风格
	*/
    public static final class style 
    {        
        public static final int alert_dialog=0x7f070010;
        public static final int big_view=0x7f070000;
        public static final int wide_view=0x7f070001;
        public static final int small_view=0x7f070002;
        public static final int icon_button=0x7f070003;
        public static final int back_button=0x7f070004;
        public static final int button=0x7f070005;
        public static final int radio_button=0x7f070006;
        public static final int big_textview=0x7f070007;
        public static final int status_bar=0x7f070008;
        public static final int w_button=0x7f070009;
        public static final int w_search_txt=0x7f07000a;
        public static final int w_search_button=0x7f07000b;
        public static final int w_list_txt=0x7f07000c;
        public static final int w_note_txt=0x7f07000d;
        public static final int w_content_txt=0x7f07000e;
        public static final int w_title_txt=0x7f07000f;
        public static final int CustomTheme=0x7f070011;
    }
    
    
	public static final class string
	{
		public static final int hello = 0x7f060000;
		public static final int app_name = 0x7f060001;
		public static final int w_bT_search = 0x7f060012;
		public static final int w_bT_Question = 0x7f060013;
		public static final int w_bT_Next = 0x7f060014;
		public static final int w_bT_Judge = 0x7f060015;
		public static final int w_bT_Return = 0x7f060016;
		public static final int w_first_text = 0x7f060017;
		public static final int w_answer_right = 0x7f060018;
		public static final int w_answer_wrong = 0x7f060019;
		public static final int w_tip_title = 0x7f06001a;
		public static final int w_tip_nocontent = 0x7f06001b;
		public static final int w_result_nocontent = 0x7f06001c;
		public static final int w_cancel= 0x7f06001e;
		public static final int w_ok = 0x7f06001d;
		public static final int w_yes = 0x7f06001f;
		public static final int w_no = 0x7f060020;
		public static final int w_answer_format = 0x7f060021;
		public static final int w_past_last = 0x7f060022;
		public static final int no_notes= 0x7f060023;
		public static final int version_SC= 0x7f060024;
		public static final int version_TC= 0x7f060025;
		public static final int versionName= 0x7f060026;
		public static final int w_bT_About=0x7f060027;
		public static final int about_info=0x7f060028;

		public static final int w_bT_PrePage =0x7f060011;
		public static final int w_bT_NextPage =0x7f060010;
		public static final int w_xc_1 = 0x7f060002;
		public static final int w_xc_2 = 0x7f060003;
		public static final int w_xc_3 = 0x7f060004;
		public static final int w_xc_4 = 0x7f060005;
		public static final int w_xc_5 = 0x7f060006;
		public static final int w_xc_6 = 0x7f060007;
		public static final int w_xc_7 = 0x7f060008;
		public static final int w_xc_8 = 0x7f060009;
		public static final int w_xc_9 = 0x7f06000a;
		public static final int w_xc_10 =0x7f06000b;
		public static final int w_xc_11 =0x7f06000c;
		public static final int w_xc_12 =0x7f06000d;
		public static final int w_xc_13 =0x7f06000e;
		public static final int w_xc_14 =0x7f06000f;
		
	}		
	/**
	布局ID
	*/
	public static final class layout
	{
		public static final int category = 0x7f030002;
		public static final int icon_image= 0x7f030003;
		public static final int icon_text= 0x7f030004;
		public static final int w_question= 0x7f030009;
		public static final int w_word_list= 0x7f03000b;
		public static final int w_word_detail= 0x7f03000a;
		public static final int w_word_row =0x7f03000c;
		public static final int alert_dialog =0x7f030001;
		public static final int about_dialog =0x7f030000;
		public static final int radio_icon =0x7f030005;
		public static final int radio_text =0x7f030006;
		public static final int w_page1 = 0x7f030007;
		public static final int w_page2 = 0x7f030008;
	
	}
	/**
	图片资源ID
	*/
	public static final class drawable
	{
		public static final int icon = 0x7f02001a;
	    public static final int back = 0x7f020008;
	    public static final int goback = 0x7f020019;
		public static final int search = 0x7f02001b;
		public static final int an_1 = 0x7f020000;
		public static final int an_1_f2 = 0x7f020001;
		public static final int an_1_f3 = 0x7f020002;
		public static final int an_1_f4 = 0x7f020003;
		public static final int ba = 0x7f020004;
		public static final int ba_f2 = 0x7f020005;
		public static final int ba_f3 = 0x7f020006;
		public static final int ba_f4 = 0x7f020007;
		public static final int bl = 0x7f02000d;
		public static final int bl_f2 = 0x7f02000e;
		public static final int bl_f3 = 0x7f02000f;
		public static final int bl_f4 = 0x7f020010;
		public static final int bt = 0x7f020011;
		public static final int bt_f2 = 0x7f020012;
		public static final int bt_f3 = 0x7f020013;
		public static final int bt_f4 = 0x7f020014;
		public static final int check_ng = 0x7f020015;
		public static final int check_ok = 0x7f020016;
		public static final int backgo = 0x7f02000b;
		public static final int xc01 = 0x7f02001f;
		public static final int xc01_f2 = 0x7f020020;
		public static final int xc01_f3 = 0x7f020021;
		public static final int xc01_f4 = 0x7f020022;
		public static final int xc02 = 0x7f020023;
		public static final int xc02_f2 = 0x7f020024;
		public static final int xc02_f3 = 0x7f020025;
		public static final int xc02_f4 = 0x7f020026;
		public static final int xc03 = 0x7f020027;
		public static final int xc03_f2 = 0x7f020028;
		public static final int xc03_f3 = 0x7f020029;
		public static final int xc03_f4 = 0x7f02002a;
		public static final int xc04 = 0x7f02002b;
		public static final int xc04_f2 = 0x7f02002c;
		public static final int xc04_f3 = 0x7f02002d;
		public static final int xc04_f4 = 0x7f02002e;
		public static final int xc05 = 0x7f02002f;
		public static final int xc05_f2 = 0x7f020030;
		public static final int xc05_f3 = 0x7f020031;
		public static final int xc05_f4 = 0x7f020032;
		public static final int xc06 = 0x7f020033;
		public static final int xc06_f2 = 0x7f020034;
		public static final int xc06_f3 = 0x7f020035;
		public static final int xc06_f4 = 0x7f020036;
		public static final int xc07 = 0x7f020037;
		public static final int xc07_f2 = 0x7f020038;
		public static final int xc07_f3 = 0x7f020039;
		public static final int xc07_f4 = 0x7f02003a;
		public static final int xc08 = 0x7f02003b;
		public static final int xc08_f2 = 0x7f02003c;
		public static final int xc08_f3 = 0x7f02003d;
		public static final int xc08_f4 = 0x7f02003e;
		public static final int xc09 = 0x7f02003f;
		public static final int xc09_f2 = 0x7f020040;
		public static final int xc09_f3 = 0x7f020041;
		public static final int xc09_f4 = 0x7f020042;
		public static final int xc10 = 0x7f020043;
		public static final int xc10_f2 = 0x7f020044;
		public static final int xc10_f3 = 0x7f020045;
		public static final int xc10_f4 = 0x7f020046;
		public static final int xc11 = 0x7f020047;
		public static final int xc11_f2 = 0x7f020048;
		public static final int xc11_f3 = 0x7f020049;
		public static final int xc11_f4 = 0x7f02004a;
		public static final int xc12 = 0x7f02004b;
		public static final int xc12_f2 = 0x7f02004c;
		public static final int xc12_f3 = 0x7f02004d;
		public static final int xc12_f4 = 0x7f02004e;
		public static final int xc13 = 0x7f02004f;
		public static final int xc13_f2 = 0x7f020050;
		public static final int xc13_f3 = 0x7f020051;
		public static final int xc13_f4 = 0x7f020052;
		public static final int xc14 = 0x7f020053;
		public static final int xc14_f2 = 0x7f020054;
		public static final int xc14_f3 = 0x7f020055;
		public static final int xc14_f4 = 0x7f020056;
		public static final int yf_no= 0x7f020063;
		public static final int yf_ok= 0x7f020064;
		public static final int xc_48= 0x7f020057;
		public static final int xc_tip= 0x7f02005a;
		public static final int xzt_di= 0x7f020061;
		public static final int xzt_di2= 0x7f020062;
		public static final int xcx= 0x7f02005d;
		public static final int xcx_f2= 0x7f02005e;
		public static final int xcx_f3= 0x7f02005f;
		public static final int xcx_f4= 0x7f020060;
		public static final int dailyword=0x7f020017;
		public static final int back_focused_static=0x7f020009;
		public static final int back_pressed_static=0x7f02000a;
		public static final int w_button_search=0x7f02001e;
		public static final int w_button_first=0x7f02001d;
		public static final int w_button=0x7f02001c;
		public static final int dialog_divider_horizontal_light=0x7f020018;
		public static final int backgo2=0x7f02000c;
		public static final int xcdi1=0x7f02005b;
		public static final int xcdi2=0x7f02005c;
		public static final int xc_64=0x7f020058;
		public static final int xc_background=0x7f020059;
		public static final int red=0x7f020065;
		public static final int green=0x7f020067;
		public static final int blue=0x7f020066;
		public static final int yellow=0x7f020068;
		public static final int translucent_background=0x7f02006a;
		public static final int transparent_background=0x7f02006b;
		public static final int screen_background_black=0x7f020069;
	}
	/**
	ID流水号制备
	*/
	public static final class id
	{
	        public static final int title_template=0x7f080002;
			public static final int alert_title = 0x7f080004;
			public static final int content_panel = 0x7f080006;
			public static final int parent_panel = 0x7f080000;
			public static final int top_panel = 0x7f080001;
			public static final int icon = 0x7f080003;
			public static final int title_divider = 0x7f080005;
			public static final int message = 0x7f080008;
			public static final int button_panel = 0x7f080009;
			public static final int left_spacer = 0x7f08000a;
			public static final int button1 = 0x7f08000b;
			public static final int button3 = 0x7f08000c;
			public static final int button2 = 0x7f08000d;
			public static final int right_spacer = 0x7f08000e;
			public static final int parentPanel = 0x7f08000f;
			public static final int topPanel = 0x7f080010;
			public static final int alertTitle = 0x7f080011;
			public static final int titleDivider = 0x7f080012;
			public static final int contentPanel = 0x7f080013;
			public static final int buttonPanel = 0x7f080015;
			public static final int leftSpacer = 0x7f080016;
			public static final int rightSpacer = 0x7f080017;
			public static final int w_bt_xc1 = 0x7f080038;
			public static final int w_bt_xc2 = 0x7f080039;
			public static final int w_bt_xc3 = 0x7f08003a;
			public static final int w_bt_xc4 = 0x7f08003b;
			public static final int w_bt_xc5 = 0x7f08003c;
			public static final int w_bt_xc6 = 0x7f08003d;
			public static final int w_bt_xc7 = 0x7f08003e;
			public static final int w_bt_xc8 = 0x7f08003f;
			public static final int w_bt_Return = 0x7f080040;
			public static final int w_status = 0x7f080041;
			public static final int w_bt_prePage = 0x7f080042;
			public static final int w_bt_nextPage = 0x7f080043;
			public static final int w_bt_xc9 = 0x7f080044;
			public static final int w_bt_xc10 = 0x7f080045;
			public static final int w_bt_xc11 = 0x7f080046;
			public static final int w_bt_xc12 = 0x7f080047;
			public static final int w_bt_xc13 = 0x7f080048;
			public static final int w_bt_xc14 = 0x7f080049;
			public static final int LinearLayout00 = 0x7f080019;
			public static final int LinearLayout01 = 0x7f08001c;
			public static final int LinearLayout011 = 0x7f08001d;
			public static final int LinearLayout012 = 0x7f080020;
			public static final int LinearLayout013 = 0x7f080023;
			public static final int LinearLayout014 = 0x7f080026;
			public static final int LinearLayout02 = 0x7f080029;
			public static final int LinearLayout021= 0x7f08002a;
			public static final int LinearLayout022= 0x7f08002d;
			public static final int LinearLayout023= 0x7f080030;
			public static final int LinearLayout024= 0x7f080033;
			public static final int W_Txt_Search	 =  0x7f08001a;
			public static final int W_Bt_Search	 =	 0x7f08001b;
			public static final int w_pic_button1=0x7f08001e;
			public static final int w_pic_button2=0x7f080021;
			public static final int w_pic_button3=0x7f080024;
			public static final int w_pic_button4=0x7f080027;
			public static final int w_pic_button5=0x7f08002b;
			public static final int w_pic_button6=0x7f08002e;
			public static final int w_pic_button7=0x7f080031;
			public static final int w_pic_button8=0x7f080034;
			public static final int w_pic_text1=0x7f08001f;
			public static final int w_pic_text2=0x7f080022;
			public static final int w_pic_text3=0x7f080025;
			public static final int w_pic_text4=0x7f080028;
			public static final int w_pic_text5=0x7f08002c;
			public static final int w_pic_text6=0x7f08002f;
			public static final int w_pic_text7=0x7f080032;
			public static final int w_pic_text8=0x7f080035;
			public static final int image=0x7f080036;
			public static final int text=0x7f080037;
			public static final int scrollview=0x7f080007;
			public static final int w_txt_EX=0x7f08004b;
			public static final int LinearLayout03=0x7f08004a;
			public static final int LinearLayout04=0x7f08004c;
			public static final int radiogroup=0x7f08004d;
			public static final int w_check_image=0x7f080052;
			public static final int radiobutton1=0x7f08004e;
			public static final int radiobutton2=0x7f08004f;
			public static final int radiobutton3=0x7f080050;
			public static final int radiobutton4=0x7f080051;
			public static final int scrollView=0x7f080014;
			public static final int w_Bt_Return=0x7f080040;
			public static final int w_Bt_Next=0x7f080054;
			public static final int w_Bt_Judge= 0x7f080053;
			public static final int w_title=0x7f080055;
			public static final int w_ScrollView=0x7f080056;
			public static final int w_Bt_Question=0x7f080058;
			public static final int w_worddetail=0x7f080057;
			public static final int w_category_face=0x7f080018;
			public static final int text1 =  0x7f080059;
			public static final int text2 =  0x7f08005a;
	}
	
    public static final class styleable
    {
    
        /** 属性设置styleable 
         */    
        public static final int[] IconButton = {
            0x7f010000, 0x7f010001, 0x7f010002
        };

        public static final int IconButton_text = 0;
        public static final int IconButton_icon = 1;
        public static final int IconButton_focused_icon = 2;
    };
    
    public static final class attr
    {
    	public static final int text = 0x7f010000;
    	public static final int icon = 0x7f010001;
    	public static final int focused_icon = 0x7f010002;
    }
    
    /**
     Android dimensions
    */
    public static final class dimen
    {
    	public static final int padding = 0x7f050000;
    	public static final int big_padding = 0x7f050001;
    	public static final int normal_padding = 0x7f050011;
    	public static final int big_font = 0x7f050010;
    	public static final int normal_font = 0x7f050002;
    	public static final int big_fontsize = 0x7f050003;
    	public static final int medium_fontsize = 0x7f050004;
    	public static final int gram_name_minwidth = 0x7f050005;
    	
    	public static final int w_xc_list_minwidth = 0x7f050006;
    	public static final int w_xc_leftpadding = 0x7f050007;
    	public static final int w_xc_rightpadding = 0x7f050008;
    	public static final int w_xc_search_text_width = 0x7f05000a;
    	public static final int w_xc_search_text_marginLeft = 0x7f050009;
    	public static final int w_xc_search_text_marginTop = 0x7f05000b;
    	public static final int w_xc_search_button_marginLeft = 0x7f05000c;
    	public static final int w_xc_search_button_marginTop = 0x7f05000d;
    	public static final int w_xc_button_paddingRight = 0x7f05000e;
    	public static final int w_xc_button_paddingLeft = 0x7f05000f;
    }
    
    /**
     Android colors
    */
    public static final class color
    {
    	public static final int solid_red = 0x7f040000;
    	public static final int solid_green = 0x7f040002;
    	public static final int solid_blue = 0x7f040001;
    	public static final int solid_yellow = 0x7f040003;
    	public static final int solid_white = 0x7f040005;
    	public static final int black = 0x7f040004;
    	public static final int w_display_text = 0x7f040007;
    	public static final int w_disable_text = 0x7f040008;
    	public static final int iconbutton_text = 0x7f040006;

    	public static final int normal_text = 0x7f040009;
    }
	
}
