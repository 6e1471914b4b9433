package co.lanvizo.uiutils;

public final class R {
    private R() {
    }

    public static final class string {
        public static int back_button = 2132017294;
        public static int close_button = 2132019832;

        private string() {
        }
    }
}
