package co.lanvizo.core.network;

public final class R {
  private R() {}
}
