package com.android.volley;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int generic_error = 2131886271;
        public static final int no_internet = 2131886321;
        public static final int auth_failed = 2131886123;
        public static final int parsing_failed = 2131886327;
        public static final int no_network_connection = 2131886322;

        public static final int generic_server_down = 2131886272;
        public static final int generic_server_timeout = 2131886273;
    }

    public static final class dimen {
        private dimen() {}

        public static final int photo_preview_size = 2131165501;
        public static final int photo_crop_width = 2131165500;
        public static final int photo_crop_stroke_width = 2131165499;

    }

    public static final class color {
        private color() {}

        public static final int solid_black = 2131099839;
        public static final int photo_crop_dim_color = 2131099822;

        public static final int photo_crop_highlight_color = 2131099823;

    }
}
