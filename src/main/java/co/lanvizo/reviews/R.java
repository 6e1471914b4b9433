package co.lanvizo.reviews;

public final class R {
  private R() {
  }

  public static final class dimen {
    private dimen() {
    }

    public static int review_results_gutter = 2131166348;

    public static int review_slider_edge_padding = 2131166349;

    public static int review_tags_page_gutter = 2131166350;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int star_gold = 2131231618;

    public static int star_gold_small = 2131231619;

    public static int star_grey = 2131231620;
    public static int ic_back = 2131231155;
    public static int ic_close = 2131231213;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int results_dialog_number_of_ratings = 2131886123;
  }

  public static final class string {
    private string() {
    }

    public static int back_action = 2132017293;

    public static int book_detail_pill_review_count = 2132017345;

    public static int book_reviews_empty_state = 2132017422;

    public static int cancel = 2132017490;

    public static int club_pill = 2132017625;

    public static int content_description_back = 2132017714;

    public static int content_description_close = 2132017719;

    public static int content_description_gold_star = 2132017758;

    public static int content_description_grey_star = 2132017760;

    public static int content_description_selected_half_star = 2132017798;

    public static int content_description_selected_star = 2132017799;

    public static int content_description_unselected_star = 2132017810;

    public static int content_description_your_profile_picture = 2132017814;

    public static int create_your_own_action = 2132017874;

    public static int did_not_finish = 2132017924;

    public static int drag_to_select = 2132017961;

    public static int edit_action = 2132017969;

    public static int edit_existing_review_confirm_subtitle = 2132017970;

    public static int edit_existing_review_confirm_title_with_club = 2132017971;

    public static int edit_existing_review_confirm_title_without_club = 2132017972;

    public static int emoji_rating_title = 2132018025;

    public static int failed_to_toggle_like = 2132018205;

    public static int multiple_club_share_subtitle = 2132018819;

    public static int multiple_club_share_title = 2132018820;

    public static int next_action = 2132018883;

    public static int preview_end_message = 2132019059;

    public static int publish_review = 2132019100;

    public static int rate = 2132019115;

    public static int results_1_star = 2132019220;

    public static int results_2_star = 2132019221;

    public static int results_3_star = 2132019222;

    public static int results_4_star = 2132019223;

    public static int results_5_star = 2132019224;

    public static int results_dialog_title = 2132019226;

    public static int review_too_large = 2132019239;

    public static int save_and_share = 2132019293;

    public static int skip_action = 2132019498;

    public static int spice_rating_title = 2132019513;

    public static int star_rating_title = 2132019518;

    public static int step_four = 2132019535;

    public static int step_one = 2132019536;

    public static int step_out_of_total = 2132019537;

    public static int step_three = 2132019538;

    public static int step_two = 2132019539;

    public static int tags_max_error_message = 2132019631;

    public static int tags_review_title = 2132019632;

    public static int tags_suggest_new = 2132019633;

    public static int text_review_character_count = 2132019641;

    public static int text_review_placeholder = 2132019642;

    public static int text_review_title = 2132019643;

    public static int update_and_share = 2132019693;

    public static int update_review = 2132019705;

    public static int user_reviews_empty_state = 2132019719;

    public static int users_review = 2132019722;

    public static int your_review = 2132019769;
    public static int review_sort_order_change = 2132019833;
  }
}
