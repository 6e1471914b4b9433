package co.lanvizo.redux;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int fable_primary_black = 2131099828;

    public static int fable_primary_red = 2131099832;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int app_corner_radius = 2131165276;

    public static int book_elevation = 2131165284;

    public static int book_list_margins = 2131165292;

    public static int folio_card_corner_radius_large = 2131165420;

    public static int folio_card_corner_radius_small = 2131165421;

    public static int menu_item_size = 2131166106;

    public static int menu_text_spacing = 2131166107;

    public static int progress_offset = 2131166342;

    public static int reply_avatar_size = 2131166347;

    public static int tab_indicator_size = 2131166361;

    public static int text_margin = 2131166362;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int big_pizza_slice = 2131230870;

    public static int ic_block_user = 2131231164;

    public static int ic_buy = 2131231188;

    public static int ic_context_edit = 2131231222;

    public static int ic_context_share = 2131231223;

    public static int ic_context_sliders = 2131231224;

    public static int ic_context_trash = 2131231225;

    public static int ic_context_view_book_details = 2131231226;

    public static int ic_radio_selected = 2131231362;

    public static int ic_radio_unselected = 2131231363;

    public static int ic_shield = 2131231388;
  }

  public static final class id {
    private id() {
    }

    public static int loading_indicator = 2131362830;

    public static int main_image = 2131362842;
  }

  public static final class integer {
    private integer() {
    }

    public static int animation_time = 2131427330;
  }

  public static final class layout {
    private layout() {
    }

    public static int fragment_image_detail = 2131558524;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int num_comments = 2131886109;
  }

  public static final class string {
    private string() {
    }

    public static int action_prompt = 2132017190;

    public static int add_dates_read = 2132017227;

    public static int analytics_log_message = 2132017257;

    public static int app_name = 2132017267;

    public static int app_ratings_reset_success = 2132017269;

    public static int book_access_error = 2132017320;

    public static int book_author_series_title = 2132017321;

    public static int book_series = 2132017423;

    public static int book_series_explore = 2132017425;

    public static int book_series_explore_the = 2132017426;

    public static int book_upgrade_available = 2132017443;

    public static int channel_members_notified = 2132017521;

    public static int chat_add_comment = 2132017529;

    public static int chat_post = 2132017530;

    public static int club_tv_show_title = 2132017665;

    public static int contact_support = 2132017704;

    public static int copy_link = 2132017828;

    public static int curated_by = 2132017881;

    public static int current_folios = 2132017882;

    public static int delete_comment_text = 2132017910;

    public static int dot_separated_moderator_name = 2132017956;

    public static int download_failed = 2132017957;

    public static int email = 2132018021;

    public static int error_fetching_club = 2132018077;

    public static int failed_find_system_list = 2132018192;

    public static int failed_find_system_list_action = 2132018193;

    public static int failed_to_create_annotation_please_try_again = 2132018198;

    public static int featured_reading_clubs = 2132018221;

    public static int free_member_join_premium_club_description = 2132018262;

    public static int get_started = 2132018271;

    public static int heart_emoji = 2132018345;

    public static int hero_illustration = 2132018347;

    public static int join_book_club = 2132018555;

    public static int join_book_club_description = 2132018556;

    public static int join_club_prompt = 2132018567;

    public static int join_failed = 2132018570;

    public static int join_the_discussion = 2132018571;

    public static int list_update_successful = 2132018592;

    public static int next = 2132018881;

    public static int no = 2132018885;

    public static int no_thanks = 2132018890;

    public static int not_found = 2132018892;

    public static int now = 2132018910;

    public static int options_edit_streak_log = 2132018939;

    public static int options_item_add_club_moderator = 2132018940;

    public static int options_item_add_edit_dates_read = 2132018941;

    public static int options_item_ban_club_member = 2132018942;

    public static int options_item_block_user_profile = 2132018943;

    public static int options_item_buy = 2132018944;

    public static int options_item_delete = 2132018945;

    public static int options_item_edit = 2132018946;

    public static int options_item_make_private = 2132018947;

    public static int options_item_make_public = 2132018948;

    public static int options_item_manage_notif_settings = 2132018949;

    public static int options_item_mark_all_read = 2132018950;

    public static int options_item_remove = 2132018951;

    public static int options_item_remove_club_member = 2132018952;

    public static int options_item_remove_club_moderator = 2132018953;

    public static int options_item_remove_download = 2132018954;

    public static int options_item_remove_from_list = 2132018955;

    public static int options_item_report = 2132018956;

    public static int options_item_report_user_profile = 2132018957;

    public static int options_item_save_book_to_list = 2132018958;

    public static int options_item_save_series_to_list = 2132018959;

    public static int options_item_see_comments = 2132018960;

    public static int options_item_see_likes = 2132018961;

    public static int options_item_set_private = 2132018962;

    public static int options_item_set_public = 2132018963;

    public static int options_item_share_user_profile = 2132018964;

    public static int options_item_unblock_user_profile = 2132018965;

    public static int options_item_update_reading_progress = 2132018966;

    public static int options_item_view_book_details = 2132018967;

    public static int options_item_watch_trailer = 2132018968;

    public static int options_mute_book = 2132018969;

    public static int options_on_book = 2132018970;

    public static int options_on_book_review = 2132018971;

    public static int options_on_club = 2132018972;

    public static int options_on_list = 2132018973;

    public static int options_on_notif_center = 2132018974;

    public static int options_on_reading_goal = 2132018975;

    public static int options_on_show = 2132018976;

    public static int options_on_user_post = 2132018977;

    public static int options_streaks = 2132018978;

    public static int options_view_streak_history = 2132018979;

    public static int password = 2132019001;

    public static int premium_club = 2132019054;

    public static int profile_image_update_failed = 2132019078;

    public static int profile_update_failed = 2132019084;

    public static int profile_update_failed_detail = 2132019085;

    public static int profile_updated = 2132019086;

    public static int quote_wrap = 2132019110;

    public static int read_date = 2132019136;

    public static int read_now = 2132019139;

    public static int read_x_times = 2132019147;

    public static int sign_in = 2132019473;

    public static int sign_out = 2132019480;

    public static int sorry_you_can_t_join_featured_clubs_right_now = 2132019511;

    public static int start_finished_date_timeline = 2132019525;

    public static int start_reading = 2132019528;

    public static int stories_for_everyone = 2132019542;

    public static int support_suggest_new_tag = 2132019626;

    public static int thread = 2132019649;

    public static int time_to_go = 2132019653;

    public static int upgrading_book = 2132019707;

    public static int use_staging = 2132019710;

    public static int view = 2132019726;

    public static int welcome_back = 2132019743;

    public static int writtenBy = 2132019752;

    public static int written_by_separator = 2132019754;

    public static int written_by_short = 2132019755;

    public static int yes = 2132019758;

    public static int your_reading_clubs = 2132019768;
    public static int review_sort_order_recommended = 2132019770;
    public static int review_sort_order_popular = 2132019771;
    public static int review_sort_order_recent = 2132019772;
    public static int review_sort_order_highest_rating = 2132019773;
    public static int review_sort_order_lowest_rating = 2132019774;
  }
}
