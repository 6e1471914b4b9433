/*
 * Enumerates feature toggles, each with a key, a display title and a percent bucket. They are
 * declared in order under four HEADER_ entries, whose titles name sections such as testing
 * utilities and kill switches. The id is the key itself, so keys must stay distinct for ids to
 * identify entries.
 */
package co.lanvizo.core

/**
 * Entries that omit percentBucket get 0, and only the four HEADER_ entries set it, each to 42.
 */
enum class FeatureFlag(
  override val key: String,
  override val title: String,
  override val percentBucket: Int = 0
) : Feature, Identifiable {
  /**
   * Header entries use the short numeric keys "0" to "3" rather than descriptive names, which
   * keeps them apart from every other flag key.
   */
  HEADER_PRIORITY("0", "High-Priority Flags", percentBucket = 42),
  STATS_SUMMARY_V2("stats_summary_v206", "Stats Summary V2"),
  REREADS("rereads_v195", "Rereads"),

  GOODREADS_CONTACT_IMPORT("goodreadsContactImport_v188", "GoodReads Contact Import"),
  READING_STATS_OTHERS("reading_stats_others", "Reading Stats For Others"),
  STREAK_MANAGEMENT("reading_streak_management_v192", "Previous Streak"),
  FORCE_SHOW_EOM_WRAP("forceShowEomWrap", "Force-Show EoM Wrap"),
  FORCE_SHOW_EOM_MODAL("forceShowEomModal", "Force-Show EoM Modal"),
  HF_DEBUG_MODE("home_feed_debug_mode", "HF Debug Mode"),

  HF_QUICK_EXPIRATION("home_feed_quick_expiration", "Home Feed Quick Expiration (1 Minute)"),
  HF_CAROUSEL("home_feed_friends_carousel", "Home Feed Friends Carousel"),

  HEADER_UTILITY("1", "App / Testing Utilities", percentBucket = 42),

  LOGCAT_FABLE_ACTION_EVENTS("fableActionLogcat", "Log FableActions to Logcat"),
  LOGCAT_ANALYTICS_EVENTS("analyticsLogcat", "Log Analytics Events to Logcat"),
  LOG_ANALYTICS_EVENTS("analyticsLocalLogging", "Log Analytics Events to Settings"),
  LOG_ABLY("androidVerboseAbly", "Verbosely Log Ably"),
  CRASH_ON_ERROR("crashOnError", "Crash on error for debug"),
  SUPPRESS_LAUNCH_MODALS("suppressLaunchModals", "Suppress Launch Modals"),

  HEADER_GENERAL("2", "General Flags", percentBucket = 42),

  HF_DELETE_STALE_DATA("homefeed_delete_stale_data_v187", "Auto delete stale data"),

  TWITTER_INTEGRATION("twitterIntegration_v108", "Twitter Integration"),
  DEBUG_FCM_REGISTRATION("debugFcmRegistration", "Debug FCM Registration"),

  ENABLE_SELECTION_INFO("enableSelectionInfo", "Enable selection info"),

  FORCE_SHOW_NUX_QUIZ("onboardingGenreQuiz", "Force show Onboarding Quiz"),

  NUE_CHAT_MODAL("nueChatModal", "Force display NUE Chat Modal"),

  NUE_JOIN_CLUB_MODAL("nueJoinClubModal", "Force display Club Join Modal"),

  DEBUG_ONBOARDING_MODALS("debug_onboarding_logging", "Debug Onboarding modals"),

  USE_PROTOCOL_BUFFERS("useProtocolBuffers", "Use Protocol Buffers"),

  LOG_READER_PERFORMANCE("log_reader_performance_v132", "Log reader performance"),

  GOODREADS_UI_TEST_MODE("grUiTestMode", "GoodReads UI Test Mode"),

  RATE_THE_APP_SNACKS("rateTheAppSnacks", "Show Toast on Rate-The-App"),

  /**
   * Entries declared after this header, up to the end of the list, fall in the kill-switch section
   * by order alone; nothing but their position ties them to it.
   */
  HEADER_KILL_SWITCHES("3", "KillSwitch Flags", percentBucket = 42),

  ABLY_KILL_SWITCH("ablyKillSwitch", "Ably KillSwitch"),

  RESTORE_NAVIGATION_KILL_SWITCH(
      "restoreNavigationKillSwitch_v117",
      "Persist user navigation KillSwitch"
  ),

  GOODREADS_IMPORT_KILL_SWITCH("goodReadsImportKillSwitch", "GoodReads Import KillSwitch"),

  DATABASE_CURSOR_FIX("databaseCursorFix_v187", "Enable database cursor fix"),
  /**
   * The semicolon ends the entry list so that the id member can follow.
   */
  ;

  override val id: String
    get() = key

}
