package co.lanvizo.features.reaction;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_reaction_cry = 2131231364;
    public static int ic_reaction_lol = 2131231365;
    public static int ic_reaction_love = 2131231366;
    public static int ic_reaction_surprised = 2131231367;
    public static int ic_reaction_think = 2131231368;
    public static int ic_reaction_thumbsup = 2131231369;
  }
}
