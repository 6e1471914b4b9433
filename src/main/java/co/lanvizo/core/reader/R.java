package co.lanvizo.core.reader;

public final class R {
  private R() {}
}
