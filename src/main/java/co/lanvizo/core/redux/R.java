package co.lanvizo.core.redux;

public final class R {
  private R() {}
}
