package co.lanvizo.fablereader;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_circle_question_mark=0x7f0801e9;

    public static int ic_day_mode=0x7f0801fc;

    public static int ic_discuss=0x7f080200;

    public static int ic_hud_chat=0x7f08023d;

    public static int ic_hud_content=0x7f08023e;

    public static int ic_hud_font=0x7f08023f;

    public static int ic_hud_marker=0x7f080240;

    public static int ic_hud_sticky_note=0x7f080241;

    public static int ic_hud_tabs=0x7f080242;

    public static int ic_night_mode=0x7f080268;

    public static int ic_sticky_note=0x7f0802a3;

    public static int outline_format_list_bulleted_24=0x7f080328;

    public static int ic_small_arrowright=0x7f0803a9;

    private drawable() {
    }
  }

  public static final class font {
    public static int andada_bold=0x7f090000;

    public static int andada_bold_italic=0x7f090001;

    public static int andada_italic=0x7f090002;

    public static int andada_regular=0x7f090003;

    public static int lato_bold=0x7f09000a;

    public static int lato_bold_italic=0x7f09000b;

    public static int lato_italic=0x7f09000c;

    public static int lato_regular=0x7f09000d;

    public static int lora_bold=0x7f09000e;

    public static int lora_bold_italic=0x7f09000f;

    public static int lora_italic=0x7f090010;

    public static int lora_regular=0x7f090011;

    public static int raleway_bold=0x7f090012;

    public static int raleway_bold_italic=0x7f090013;

    public static int raleway_italic=0x7f090014;

    public static int raleway_regular=0x7f090015;

    private font() {
    }
  }

  public static final class id {
    public static int blue_highlight=0x7f0a00d3;

    public static int compose=0x7f0a019e;

    public static int cry=0x7f0a01cd;

    public static int delete=0x7f0a01f2;

    public static int discussion_prompt=0x7f0a020e;

    public static int edit_note=0x7f0a023a;

    public static int fable_web_view=0x7f0a02be;

    public static int green_highlight=0x7f0a0326;

    public static int heart=0x7f0a0346;

    public static int highlight=0x7f0a034e;

    public static int laugh=0x7f0a03df;

    public static int loading_view_container=0x7f0a0410;

    public static int main=0x7f0a0417;

    public static int personalNote=0x7f0a0507;

    public static int pink_highlight=0x7f0a050c;

    public static int popup=0x7f0a0512;

    public static int prompts_frame=0x7f0a0534;

    public static int react=0x7f0a0556;

    public static int scream=0x7f0a05a2;

    public static int selectionInfo=0x7f0a05bf;

    public static int set_color=0x7f0a05c9;

    public static int share=0x7f0a05dc;

    public static int snack_target=0x7f0a05f9;

    public static int think=0x7f0a067e;

    public static int thumbs_up=0x7f0a0684;

    public static int toolbarCompose=0x7f0a06a3;

    public static int yellow_highlight=0x7f0a0707;

    private id() {
    }
  }

  public static final class layout {
    public static int config_bottom_sheet=0x7f0d0025;

    public static int fable_reader_fragment=0x7f0d0064;

    private layout() {
    }
  }

  public static final class menu {
    public static int existing_highlight_selection=0x7f0f0001;

    public static int existing_note_selection=0x7f0f0002;

    public static int highlight_style_selection=0x7f0f0003;

    public static int personal_text_selection=0x7f0f0007;

    public static int personal_text_selection_reactions=0x7f0f0008;

    public static int reactions=0x7f0f0009;

    public static int social_text_selection_reactions=0x7f0f000a;

    private menu() {
    }
  }

  public static final class string {
    public static int blue=0x7f1400a5;

    public static int book_update_available=0x7f140121;

    public static int book_update_available_message=0x7f140122;

    public static int browse_without_losing_your_place=0x7f140149;

    public static int cancel=0x7f140152;

    public static int club_info_not_available=0x7f1401b1;

    public static int club_not_found=0x7f1401d6;

    public static int content_description_chat=0x7f140235;

    public static int content_description_close_button=0x7f140238;

    public static int content_description_contents=0x7f140241;

    public static int content_description_display_settings=0x7f140249;

    public static int content_description_highlights=0x7f140263;

    public static int content_description_hud=0x7f140264;

    public static int content_description_notes=0x7f140270;

    public static int content_description_profile_picture=0x7f140276;

    public static int content_description_reaction=0x7f14027b;

    public static int content_description_tabs=0x7f14028c;

    public static int contents=0x7f14029a;

    public static int copy=0x7f1402a3;

    public static int delete=0x7f1402e6;

    public static int delete_club=0x7f1402ee;

    public static int demo_book_sample_modal=0x7f1402f9;

    public static int direction_horizontal=0x7f140305;

    public static int direction_vertical=0x7f140306;

    public static int discuss=0x7f14031a;

    public static int display=0x7f140320;

    public static int edit_note=0x7f140339;

    public static int failed_to_create_annotation=0x7f140415;

    public static int green=0x7f14049e;

    public static int have_a_question=0x7f1404a7;

    public static int highlight=0x7f1404af;

    public static int highlights=0x7f1404b0;

    public static int my_notes=0x7f14068c;

    public static int no=0x7f1406c5;

    public static int no_activity_found=0x7f1406c6;

    public static int note_hint=0x7f1406d1;

    public static int notes=0x7f1406d2;

    public static int ok=0x7f1406f2;

    public static int on_your_own=0x7f1406f4;

    public static int personal_note=0x7f14074c;

    public static int pink=0x7f140752;

    public static int position_tracking_is_off=0x7f140761;

    public static int processing_book=0x7f140776;

    public static int react=0x7f1407bd;

    public static int reactions=0x7f1407be;

    public static int read_in_social_mode=0x7f1407c1;

    public static int read_position=0x7f1407c4;

    public static int reading_label=0x7f1407de;

    public static int reading_with_label=0x7f1407e6;

    public static int selection_info=0x7f140890;

    public static int set_color=0x7f1408a4;

    public static int show_discussion_prompts=0x7f140907;

    public static int show_reader_highlights=0x7f14090a;

    public static int tabs=0x7f1409ae;

    public static int text_selection=0x7f1409bc;

    public static int vertical_scrolling=0x7f140a0d;

    public static int want_to_read_this_chapter=0x7f140a18;

    public static int we_can_t_sell_books_in_the_app=0x7f140a1e;

    public static int yellow=0x7f140a2d;

    public static int yes=0x7f140a2e;

    public static int you_have_another_read_position=0x7f140a31;

    public static int em_you_re_reading_in_pause_mode_em=0x7f140a6f;

    private string() {
    }
  }
}
