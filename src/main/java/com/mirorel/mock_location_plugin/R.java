package com.mirorel.mock_location_plugin;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f050021;

        public static final int purple_200 = 0x7f0502e5;

        public static final int purple_500 = 0x7f0502e6;

        public static final int purple_700 = 0x7f0502e7;

        public static final int teal_200 = 0x7f0502f4;

        public static final int teal_700 = 0x7f0502f5;

        public static final int white = 0x7f0502fa;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 0x7f060090;

        public static final int margin_content = 0x7f060208;

        public static final int padding_container = 0x7f060301;

        public static final int padding_container_smaller = 0x7f060302;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_baseline_auto_fix_off = 0x7f07009f;

        public static final int ic_baseline_build = 0x7f0700a0;

        public static final int ic_baseline_cancel = 0x7f0700a1;

        public static final int ic_baseline_cast = 0x7f0700a2;

        public static final int ic_baseline_check_circle_outline = 0x7f0700a3;

        public static final int ic_baseline_help_outline = 0x7f0700a5;

        public static final int ic_baseline_refresh = 0x7f0700a6;

        public static final int ic_baseline_remove_circle_outline = 0x7f0700a7;

        public static final int ic_launcher_background = 0x7f0700b2;

        public static final int ic_launcher_foreground = 0x7f0700b3;

        public static final int ic_step1 = 0x7f0700bc;

        public static final int ic_step2 = 0x7f0700bd;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_guidanceFragment_to_testFragment = 0x7f08003e;

        public static final int btn_open_about = 0x7f080069;

        public static final int btn_open_developer = 0x7f08006a;

        public static final int btn_primary = 0x7f08006b;

        public static final int card_timeout = 0x7f080071;

        public static final int fab = 0x7f0800c6;

        public static final int fragment_container = 0x7f0800d5;

        public static final int guidanceFragment = 0x7f0800e1;

        public static final int icon = 0x7f0800eb;

        public static final int main_route = 0x7f08010c;

        public static final int testFragment = 0x7f0801df;

        public static final int test_availability = 0x7f0801e0;

        public static final int test_card = 0x7f0801e1;

        public static final int test_developer_options = 0x7f0801e2;

        public static final int test_emulation_provider = 0x7f0801e3;

        public static final int test_item_icon = 0x7f0801e4;

        public static final int test_item_name = 0x7f0801e5;

        public static final int test_item_progress = 0x7f0801e6;

        public static final int text_title = 0x7f0801f1;

        public static final int title = 0x7f0801f9;

        public static final int toolbar = 0x7f0801fd;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f0b001c;

        public static final int card_connection_timeout = 0x7f0b0020;

        public static final int content_main = 0x7f0b0021;

        public static final int fragment_guidance = 0x7f0b0032;

        public static final int fragment_test = 0x7f0b0033;

        public static final int test_item_view = 0x7f0b007c;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;

        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int main_route = 0x7f0e0000;

        private navigation() {
        }
    }

    public static final class string {
        public static final int action_cancel_test = 0x7f10001b;

        public static final int action_open_about = 0x7f10001e;

        public static final int action_open_developer = 0x7f10001f;

        public static final int action_rerun_test = 0x7f100021;

        public static final int action_upgrade = 0x7f100023;

        public static final int app_name = 0x7f100025;

        public static final int text_activity_not_found = 0x7f10010d;

        public static final int text_connection_timeout = 0x7f10010e;

        public static final int text_description = 0x7f10010f;

        public static final int text_developer_options = 0x7f100110;

        public static final int text_emulation_provider = 0x7f100112;

        public static final int text_guidance_1 = 0x7f100113;

        public static final int text_guidance_2 = 0x7f100114;

        public static final int text_guidance_welcome = 0x7f100115;

        public static final int text_not_available = 0x7f100119;

        public static final int text_service_availability = 0x7f10011a;

        public static final int text_update_found = 0x7f10011c;

        public static final int title_alert_channel = 0x7f10011d;

        public static final int title_carrying = 0x7f10011e;

        public static final int title_connection_timeout = 0x7f10011f;

        public static final int title_guidance_1 = 0x7f100122;

        public static final int title_guidance_2 = 0x7f100123;

        public static final int title_guidance_fragment = 0x7f100124;

        public static final int title_not_available = 0x7f100125;

        public static final int title_test = 0x7f100127;

        public static final int title_test_done = 0x7f100128;

        public static final int title_test_fragment = 0x7f100129;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MotionEmulator = 0x7f110270;

        private style() {
        }
    }

    public static final class styleable {
        public static final int TestItemView_android_text = 0x00000000;

        public static final int[] TestItemView = {
            0x0101014f
        };

        private styleable() {
        }
    }
}
