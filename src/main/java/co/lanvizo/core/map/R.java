package co.lanvizo.core.map;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_chat_back_arrow_ios = 2131231671;
        public static int menu_icon = 2131231672;
    }
}
