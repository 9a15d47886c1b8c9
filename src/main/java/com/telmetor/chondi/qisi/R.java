package com.telmetor.chondi.qisi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int cycle=0x7f040000;
        public static final int introfadeout=0x7f040001;
        public static final int mainfadein=0x7f040002;
        public static final int shake_x=0x7f040003;
        public static final int shake_y=0x7f040004;
        public static final int translate_left=0x7f040005;
        public static final int translate_right=0x7f040006;
        public static final int zoom_out_enter=0x7f040007;
        public static final int zoom_out_exit=0x7f040008;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int begin=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int button_bg=0x7f020002;
        public static final int chon=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int jia=0x7f020005;
        public static final int man=0x7f020006;
        public static final int page_indicator_bg=0x7f020007;
        public static final int page_indicator_focused=0x7f020008;
        public static final int page_indicator_unfocused=0x7f020009;
        public static final int success=0x7f02000a;
        public static final int w01=0x7f02000b;
        public static final int w02=0x7f02000c;
        public static final int w03=0x7f02000d;
        public static final int whatsnew_bg=0x7f02000e;
        public static final int whatsnew_btn_nor=0x7f02000f;
        public static final int whatsnew_btn_pressed=0x7f020010;
        public static final int whatsnew_left=0x7f020011;
        public static final int whatsnew_left_m=0x7f020012;
        public static final int whatsnew_right=0x7f020013;
        public static final int whatsnew_right_m=0x7f020014;
    }
    public static final class id {
        public static final int ScrollLayout=0x7f050005;
        public static final int animLayout=0x7f050009;
        public static final int btn1=0x7f050003;
        public static final int btn2=0x7f050004;
        public static final int et=0x7f050002;
        public static final int leftLayout=0x7f05000a;
        public static final int ll=0x7f050000;
        public static final int llayout=0x7f050008;
        public static final int rightLayout=0x7f05000b;
        public static final int rl=0x7f050006;
        public static final int startBtn=0x7f050007;
        public static final int tv=0x7f050001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int my_main=0x7f030001;
        public static final int shan=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int now=0x7f060002;
        public static final int swith_url=0x7f060003;
    }
}
