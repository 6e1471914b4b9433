package com.gallelio;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int highlighted_by_text = 2131363602;
        public static int highlighter_name_text = 2131363603;
        public static int save_highlight_button = 2131363604;
        public static int start_discussion_button = 2131363605;
        public static int user_image_1 = 2131363606;
        public static int user_image_2 = 2131363607;
        public static int user_image_3 = 2131363608;
        public static int user_image_4 = 2131363609;
    }

    public static final class layout {
        private layout() {}

        public static int fragment_club_highlight_detail = 2131558737;
    }

    public static final class plurals {
        private plurals() {}

        public static int numberOfComments = 2131886128;
    }
}
