package com.airbnb.android.showkase;

public final class R {
    private R() {
    }

    public static final class string {
        public static int search_label = 2132019315;
        public static int typography_category = 2132019684;
        public static int showkase_browser_show_documentation = 2132019469;
        public static int components_category = 2132017703;
        public static int colors_category = 2132017675;
        public static int showkase_browser_hide_documentation = 2132019468;
        public static int showkase_title = 2132019470;


        private string() {
        }
    }

    public static final class style {
        public static int Theme_App = 2132083361;
        public static int Theme_App_NoActionBar = 2132083363;
        public static int Theme_App_AppBarOverlay = 2132083362;
        public static int Theme_App_PopupOverlay = 2132083364;


        private style() {
        }
    }
}
