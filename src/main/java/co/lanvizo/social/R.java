package co.lanvizo.social;

public final class R {
    private R() {
    }

}
