package co.lanvizo.readingprogress;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_left_chevron = 2131231308;
  }

  public static final class string {
    private string() {
    }

    public static int content_description_close_button = 2132017720;

    public static int content_description_twitter_icon = 2132017807;

    public static int mark_as_done = 2132018679;

    public static int pages_read = 2132018996;

    public static int pages_read_divider = 2132018997;

    public static int pages_read_hint = 2132018998;

    public static int pages_total_hint = 2132018999;

    public static int percentage_format = 2132019018;

    public static int percentage_read = 2132019019;

    public static int reading_progress_authors = 2132019167;

    public static int reading_progress_title = 2132019169;

    public static int sharing_preferences = 2132019456;

    public static int tweet_progress = 2132019672;

    public static int twitter_associated_another_user = 2132019673;

    public static int twitter_generic_link_error = 2132019674;

    public static int twitter_preview_body_finished = 2132019675;

    public static int twitter_preview_body_pages = 2132019676;

    public static int twitter_preview_body_percent = 2132019677;

    public static int twitter_preview_title = 2132019678;

    public static int update = 2132019692;

    public static int update_failure = 2132019696;

    public static int update_failure_unread = 2132019697;

    public static int update_success = 2132019706;
  }
}
