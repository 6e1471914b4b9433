package co.lanvizo.core.chatmessage;

public final class R {

  private R() {}

  public static final class drawable {
    public static int ic_chat_image_icon = 2131231203;

    private drawable() {}
  }

  public static final class string {

    public static int book_image = 2132017377;
    public static int create_highlight = 2132017835;
    public static int create_quote = 2132017872;
    public static int empty_chat_view_content_description = 2132018026;
    public static int fable_logo = 2132018185;
    public static int highlight = 2132018351;
    public static int poll_closed = 2132019033;
    public static int poll_unsupported = 2132019038;
    public static int quotation_mark = 2132019106;
    public static int share_quote = 2132019450;
    public static int tab = 2132019628;
    public static int user_reactions = 2132019718;
    public static int poll_participants = 2132019810;

    private string() {}
  }
}
