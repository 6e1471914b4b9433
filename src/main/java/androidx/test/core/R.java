package androidx.test.core;

@SuppressWarnings("NonFinalStaticField")
public final class R {
  private R() {}

  public static final class style {
    private style() {}

    public static int WhiteBackgroundDialogTheme = 2132083587;
    public static int WhiteBackgroundTheme = 2132083588;
  }
}
