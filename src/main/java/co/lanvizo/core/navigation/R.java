package co.lanvizo.core.navigation;

public final class R {
  private R() {}
}
