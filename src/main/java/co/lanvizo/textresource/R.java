package co.lanvizo.textresource;

public final class R {
    private R() {
    }

}
