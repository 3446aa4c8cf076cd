package com.alrebex.ow.nativead;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int roulax_ow_dialog_native_more = 2131558656;
        public static int roulax_ow_native_single_image = 2131558657;

        private layout() {
        }
    }

    public static final class id {
        public static int roulax_btn_native_more_cancel = 2131362578;
        public static int roulax_btn_native_more_close = 2131362579;
        public static int roulax_btn_native_more_why = 2131362580;
        public static int roulax_btn_native_single_more = 2131362581;
        public static int roulax_iv_native_more_1 = 2131362676;
        public static int roulax_iv_native_more_2 = 2131362677;
        public static int roulax_iv_native_more_3 = 2131362678;
        public static int roulax_iv_single = 2131362679;
        public static int roulax_layer_native_single_img = 2131362680;

        private id() {
        }
    }

    public static final class string {
        public static int roulax_ow_cancel = 2131886716;
        public static int roulax_ow_stop_showing_this_ad = 2131886718;
        public static int roulax_ow_why_this_ad = 2131886719;

        private string() {
        }
    }
}
