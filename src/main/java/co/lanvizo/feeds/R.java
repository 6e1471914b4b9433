package co.lanvizo.feeds;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int confetti = 2131230912;
    public static int flashlight = 2131231029;
    public static int ic_arrow_down_btn = 2131231148;
    public static int ic_arrow_up_btn = 2131231150;
    public static int ic_check_mark = 2131231206;
    public static int ic_checkbox_caughtup = 2131231207;
    public static int lightning_bolt = 2131231435;
    public static int ic_close = 2131231213;
    public static int fab_icon = 2131231662;
    public static int ic_close_dark = 2131231663;
    public static int ic_arrow_back = 2131231664;
    public static int ic_info = 2131231300;
    public static int ic_settings_green = 2131231667;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int num_books_notifications = 2131886106;
    public static int num_shows_notifications = 2131886118;
  }

  public static final class string {
    private string() {
    }

    public static int activity_feed_review_wrap = 2132017208;
    public static int add_to_list = 2132017244;
    public static int adjust_audience_body = 2132017249;
    public static int adjust_audience_title = 2132017250;
    public static int announcement_update_app = 2132017264;
    public static int announcement_update_app_action = 2132017265;
    public static int audience_selector_title = 2132017281;
    public static int check_out_the_club = 2132017537;
    public static int content_description_additional_options = 2132017707;
    public static int content_description_announcement = 2132017709;
    public static int content_description_attach_image = 2132017711;
    public static int content_description_attach_quote = 2132017712;
    public static int content_description_book_search_hint = 2132017716;
    public static int content_description_close_reading_streak = 2132017724;
    public static int content_description_club_image = 2132017726;
    public static int content_description_club_search_hint = 2132017727;
    public static int content_description_debug_mode = 2132017734;
    public static int content_description_hide_follow_suggestion = 2132017762;
    public static int content_description_image = 2132017765;
    public static int content_description_read_today = 2132017788;
    public static int content_description_remove_book_button = 2132017790;
    public static int content_description_remove_club_button = 2132017791;
    public static int content_description_remove_image = 2132017792;
    public static int content_description_tv_show_search_hint = 2132017806;
    public static int create_post_action = 2132017843;
    public static int create_post_add_quote_no_book_message = 2132017844;
    public static int create_post_audience_everyone = 2132017845;
    public static int create_post_audience_readers = 2132017846;
    public static int create_post_audience_viewers = 2132017847;
    public static int create_post_back = 2132017848;
    public static int create_post_character_count = 2132017849;
    public static int create_post_edit_failure = 2132017850;
    public static int create_post_edit_success = 2132017851;
    public static int create_post_edit_title = 2132017852;
    public static int create_post_failure = 2132017853;
    public static int create_post_get_post_failure = 2132017854;
    public static int create_post_heif_image_not_supported_body = 2132017855;
    public static int create_post_heif_image_not_supported_title = 2132017856;
    public static int create_post_hint = 2132017857;
    public static int create_post_image_attachment = 2132017858;
    public static int create_post_item_subtitle = 2132017859;
    public static int create_post_quote_attachment = 2132017860;
    public static int create_post_remove_book_with_quote_body = 2132017861;
    public static int create_post_remove_book_with_quote_title = 2132017862;
    public static int create_post_remove_quote_action = 2132017863;
    public static int create_post_remove_quote_body = 2132017864;
    public static int create_post_remove_quote_title = 2132017865;
    public static int create_post_select_audience = 2132017866;
    public static int create_post_success = 2132017867;
    public static int create_post_tag_book = 2132017868;
    public static int create_post_tag_club = 2132017869;
    public static int create_post_tag_tv_show = 2132017870;
    public static int create_post_title = 2132017871;
    public static int editorial_post_error = 2132018018;
    public static int editorial_post_title = 2132018019;
    public static int empty_reading_streak = 2132018027;
    public static int empty_reading_streak_prefix = 2132018028;
    public static int empty_reading_streak_suffix = 2132018029;
    public static int error_failed_to_update_progress = 2132018076;
    public static int error_unable_to_fetch_reading_streaks = 2132018103;
    public static int error_unable_to_update_reading_streaks = 2132018105;
    public static int join = 2132018553;
    public static int menu_pages = 2132018718;
    public static int menu_percentage = 2132018719;
    public static int notification_center_unread_icon = 2132018907;
    public static int pages_read_divider = 2132018997;
    public static int pages_read_hint = 2132018998;
    public static int pages_total_hint = 2132018999;
    public static int percentage_format = 2132019018;
    public static int post_delete_failure = 2132019043;
    public static int post_like_failure = 2132019044;
    public static int post_too_large = 2132019048;
    public static int post_truncation_ellipsis = 2132019049;
    public static int post_truncation_more_text = 2132019050;
    public static int read_sample = 2132019142;
    public static int reading_progress_percentage = 2132019168;
    public static int reading_streak_navigation_tag = 2132019173;
    public static int spoiler_button_label = 2132019515;
    public static int streaks_default_title = 2132019544;
    public static int streaks_did_you_read_today = 2132019545;
    public static int streaks_dnf = 2132019546;
    public static int streaks_duration_title = 2132019547;
    public static int streaks_finished = 2132019548;
    public static int streaks_i_read_today = 2132019549;
    public static int streaks_mark_as_finished = 2132019550;
    public static int streaks_read_this_week_title = 2132019551;
    public static int streaks_read_today_title = 2132019552;
    public static int streaks_track_progress = 2132019553;
    public static int streaks_update = 2132019554;
    public static int streaks_update_progress = 2132019555;
    public static int unknown_item_type_message = 2132019689;
    public static int unknown_item_type_title = 2132019690;
    public static int user_post_title = 2132019716;
    public static int view_all = 2132019727;
    public static int you_re_all_caught_up = 2132019764;
    public static int content_description_remove_club = 2132019827;
    public static int create_post_back_button_accessibility = 2132019828;
    public static int content_description_delete = 2132019829;
    public static int back = 2132019830;
  }
}
