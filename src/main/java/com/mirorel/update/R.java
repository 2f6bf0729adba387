package com.mirorel.update;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_baseline_download = 2131165348;
        public static final int ic_baseline_update = 2131165352;
        public static final int ic_baseline_arrow_back_24 = 2131165353;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int update_file_paths = 2131951617;

        private xml() {
        }
    }

    public static final class string {
        public static final int action_install = 2131755036;
        public static final int action_navigate_up = 2131755037;
        public static final int action_rerun = 2131755040;
        public static final int action_reveal_in_files = 2131755042;
        public static final int text_download_failed = 2131755281;
        public static final int text_looking = 2131755286;
        public static final int text_new_version = 2131755287;
        public static final int text_no_update = 2131755288;
        public static final int text_unable_to_install_update = 2131755291;
        public static final int title_download = 2131755296;
        public static final int title_downloading = 2131755297;
        public static final int title_ready_to_install = 2131755302;
        public static final int title_updater = 2131755306;

        private string() {
        }
    }
}
