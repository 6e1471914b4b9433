package co.lanvizo.groupchat;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int add = 2132017217;

    public static int add_members = 2132017232;

    public static int close_members_window_content_description = 2132017543;

    public static int content_description_add_books = 2132017706;

    public static int content_description_back = 2132017714;

    public static int content_description_more_options = 2132017775;

    public static int conversations_number = 2132017825;

    public static int couldnt_delete_chat_try_again = 2132017831;

    public static int delete_chat = 2132017900;

    public static int failed_adding_member_to_chat = 2132018189;

    public static int failed_creating_a_chat = 2132018190;

    public static int failed_getting_invited_conversations = 2132018194;

    public static int failed_getting_joined_conversations = 2132018195;

    public static int failed_getting_users = 2132018196;

    public static int group_chat_empty_body = 2132018337;

    public static int group_chat_empty_content_description = 2132018338;

    public static int group_chat_requests = 2132018339;

    public static int group_chat_title = 2132018340;

    public static int leave_chat = 2132018578;

    public static int members = 2132018704;

    public static int message_options = 2132018723;

    public static int new_message = 2132018878;

    public static int plus_users = 2132019031;

    public static int reached_maximum_limit = 2132019132;

    public static int requests_number = 2132019214;

    public static int search_empty_message = 2132019310;

    public static int search_user = 2132019326;

    public static int search_user_hint = 2132019327;

    public static int suggested = 2132019621;

    public static int time_ago = 2132019652;

    public static int to = 2132019661;

    public static int user_was_added = 2132019720;

    public static int view_members = 2132019732;
  }

  public static final class drawable {
    public static int ic_plus = 2131231659;
    public static int ic_back_arrow = 2131231660;

    private drawable() {
    }
  }
}
