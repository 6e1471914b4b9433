package co.lanvizo.testutils;

public final class R {
    private R() {
    }

}
