package co.lanvizo.uiutils;

public final class R {
    private R() {
    }

}
