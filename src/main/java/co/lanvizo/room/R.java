package co.lanvizo.room;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_update_available = 2132017271;
        public static int quote_prompt = 2132019107;
        public static int vote = 2132019734;
        public static int view = 2132019726;
        public static int share_quote = 2132019450;
        public static int poll_unsupported = 2132019038;
        public static int user_reactions = 2132019718;
        public static int create_quote = 2132017872;
        public static int create_highlight = 2132017835;



        private string() {
        }
    }
}
