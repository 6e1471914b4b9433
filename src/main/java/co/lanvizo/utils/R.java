package co.lanvizo.utils;

public final class R {
    private R() {
    }

    public static final class plurals {
        public static int minutes_ago_short = 2131886100;
        public static int hours_ago = 2131886097;
        public static int days_ago = 2131886085;
        public static int minutes_ago = 2131886099;
        public static int weeks_ago = 2131886125;
        public static int hours = 2131886096;
        public static int months_ago_short = 2131886102;
        public static int days_ago_short = 2131886086;
        public static int months_ago = 2131886101;
        public static int weeks_ago_short = 2131886126;
        public static int hours_ago_short = 2131886098;


        private plurals() {
        }
    }

    public static final class string {
        public static int now = 2132018910;
        public static int time_ago = 2132019652;
        public static int send_to = 2132019359;
        public static int club_last_activity_past = 2132017595;
        public static int club_last_activity_now = 2132017594;
        public static int created_time_ago = 2132017875;
        public static int thousands_suffix = 2132019648;


        private string() {
        }
    }
}
