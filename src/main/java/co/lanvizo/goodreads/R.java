package co.lanvizo.goodreads;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int goodreads_friends_intro = 2131231031;
    public static int import_error = 2131231427;
    public static int line_decoration = 2131231436;
    public static int no_friends_image = 2131231501;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int goodreads_imported_books = 2131886094;
    public static int goodreads_imported_reviews = 2131886095;
  }

  public static final class string {
    private string() {
    }

    public static int content_description_close = 2132017719;
    public static int content_description_copy = 2132017730;
    public static int content_description_referral_link = 2132017789;
    public static int follow_all = 2132018244;
    public static int follow_suggestions_done = 2132018245;
    public static int follow_suggestions_next = 2132018246;
    public static int follow_suggestions_subtitle = 2132018247;
    public static int follow_suggestions_title = 2132018248;
    public static int followed_all = 2132018249;
    public static int followed_all_error = 2132018250;
    public static int goodreads_check_email = 2132018291;
    public static int goodreads_check_email_description = 2132018292;
    public static int goodreads_contact_import_currently_running = 2132018293;
    public static int goodreads_contact_import_intro_subtitle = 2132018294;
    public static int goodreads_contact_import_intro_title = 2132018295;
    public static int goodreads_contact_import_negative_action = 2132018296;
    public static int goodreads_contact_import_positive_action = 2132018297;
    public static int goodreads_having_problems_import = 2132018298;
    public static int goodreads_import_contacts_empty_link = 2132018299;
    public static int goodreads_import_contacts_empty_subtitle = 2132018300;
    public static int goodreads_import_contacts_empty_title = 2132018301;
    public static int goodreads_import_contacts_loading_subtitle = 2132018302;
    public static int goodreads_import_contacts_loading_title = 2132018303;
    public static int goodreads_import_currently_running = 2132018304;
    public static int goodreads_import_download = 2132018305;
    public static int goodreads_import_download_description = 2132018306;
    public static int goodreads_import_failed = 2132018307;
    public static int goodreads_import_failed_description = 2132018308;
    public static int goodreads_import_failed_please = 2132018309;
    public static int goodreads_import_failed_try_again = 2132018310;
    public static int goodreads_import_finished = 2132018311;
    public static int goodreads_import_finished_description = 2132018312;
    public static int goodreads_import_importing = 2132018313;
    public static int goodreads_import_job_failure = 2132018314;
    public static int goodreads_import_not_supported = 2132018315;
    public static int goodreads_import_not_supported_description = 2132018316;
    public static int goodreads_import_prompt_title_pt1 = 2132018317;
    public static int goodreads_import_prompt_title_pt2 = 2132018318;
    public static int goodreads_import_resync_link = 2132018324;
    public static int goodreads_import_resync_popup_message = 2132018325;
    public static int goodreads_import_resync_title = 2132018326;
    public static int goodreads_import_transition = 2132018327;
    public static int import_error_subtitle_default = 2132018537;
    public static int import_error_subtitle_timeout = 2132018538;
    public static int import_error_title = 2132018539;
    public static int import_error_try_again = 2132018540;
    public static int invite_share_text = 2132018544;
    public static int invite_suggestions_done = 2132018545;
    public static int invite_suggestions_invite = 2132018546;
    public static int invite_suggestions_invited = 2132018547;
    public static int invite_suggestions_subtitle = 2132018548;
    public static int invite_suggestions_subtitle_first = 2132018549;
    public static int invite_suggestions_title = 2132018550;
    public static int invite_suggestions_title_first = 2132018551;
    public static int goodreads_import_loading = 2132019831;
  }
}
