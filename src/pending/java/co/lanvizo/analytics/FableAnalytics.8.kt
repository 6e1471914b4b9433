package co.lanvizo.analytics

/**
 * Each event fixes its title and property map when it is constructed. Because the class is sealed,
 * a `when` over events can be exhaustive.
 */
sealed class FableAnalytics(val title: String, val properties: Map<String, Any>) {
  /**
   * This empty companion lets other files declare extensions on FableAnalytics.Companion.
   */
  companion object

  sealed class GoodReadsContactImport(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
    /**
     * User tapped done on the invite suggestions
     */
    data object InviteSuggestionsDone : GoodReadsContactImport(
      title = INVITE_SUGGESTIONS_DONE,
      properties = emptyMap()
    )

    /**
     * User tapped next on the follow suggestions
     */
    data object FollowSuggestionsNext : GoodReadsContactImport(
      title = FOLLOW_SUGGESTIONS_NEXT,
      properties = emptyMap()
    )

    /**
     * This uses the follow-suggestions title, not the invite one, so it stays distinct from
     * InviteTappedProfile.
     */
    data object TappedProfile : GoodReadsContactImport(
      title = FOLLOW_TAPPED_PROFILE,
      properties = emptyMap()
    )

    /**
     * Data class equality and hashing use only the constructor values; the properties map is
     * derived from them.
     */
    data class InviteSuggestionsShown(
      val skippedFollowSuggestions: Boolean?,
      val numSuggestions: Int
    ) : GoodReadsContactImport(
      title = INVITE_SUGGESTIONS_SHOWN,
      properties = buildMap {
        /**
         * The key is left out rather than set to null, because property values are typed Any and
         * cannot hold null. So InviteSuggestionsShown(null, 4) yields only {"num_suggestions": 4}.
         */
        if (skippedFollowSuggestions != null) {
          put(SKIPPED_FOLLOW_SUGGESTIONS, skippedFollowSuggestions)
        }
        put(NUM_SUGGESTIONS, numSuggestions)
      }
    )

    /**
     * FollowSuggestionsShown(3, 1) gives {"num_suggestions_followed": 3,
     * "num_suggestions_unfollowed": 1}.
     */
    data class FollowSuggestionsShown(
      val numSuggestionsFollowed: Int,
      val numSuggestionsUnfollowed: Int,
    ) : GoodReadsContactImport(
      title = FOLLOW_SUGGESTIONS_SHOWN,
      properties = mapOf(
        NUM_SUGGESTIONS_FOLLOWED to numSuggestionsFollowed,
        NUM_SUGGESTIONS_UNFOLLOWED to numSuggestionsUnfollowed,
      )
    )

    data class FollowedAll(
      val numSuggestions: Int
    ) : GoodReadsContactImport(
      title = FOLLOWED_ALL,
      properties = mapOf(
        NUM_SUGGESTIONS to numSuggestions,
      )
    )

    /**
     * Contact scrape started
     */
    data object ScrapeStart : GoodReadsContactImport(
      title = SCRAPE_START,
      properties = emptyMap()
    )

    /**
     * Contact scrape finished
     */
    data class ScrapeSuccess(val durationInSeconds: Int) : GoodReadsContactImport(
      title = SCRAPE_SUCCESS,
      properties = mapOf(DURATION to durationInSeconds)
    )

    data class ScrapeFailed(
      val durationInSeconds: Int,
      val reason: String,
    ) : GoodReadsContactImport(
      title = SCRAPE_FAILED,
      properties = mapOf(
        DURATION to durationInSeconds,
        REASON to reason,
      )
    )

    /**
     * User tapped on the Goodreads contact import entry point in settings
     */
    data object SettingsEntrypoint : GoodReadsContactImport(
      title = SETTINGS_ENTRYPOINT,
      properties = emptyMap()
    )

    /**
     * User tapped the invite button
     */
    data object InviteTapped : GoodReadsContactImport(
      title = INVITED_TAPPED,
      properties = emptyMap()
    )

    /**
     * User tapped a profile from the invite suggestions
     */
    data object InviteTappedProfile : GoodReadsContactImport(
      title = INVITE_TAPPED_PROFILE,
      properties = emptyMap(),
    )

    /**
     * Goodreads -> logged in
     */
    data object LoginSuccess : GoodReadsContactImport(
      title = LOGIN_SUCCESS,
      properties = emptyMap()
    )

    /**
     * These keys are private, so only the events above can emit them. NUM_SUGGESTIONS is shared by
     * InviteSuggestionsShown and FollowedAll, and DURATION by ScrapeSuccess and ScrapeFailed.
     */
    companion object {
      private const val INVITE_SUGGESTIONS_DONE = "goodreads_contact_import_invite_suggestions_tapped_done"
      private const val FOLLOW_SUGGESTIONS_NEXT = "goodreads_contact_import_follow_suggestions_tapped_next"
      private const val SKIPPED_FOLLOW_SUGGESTIONS = "skipped_follow_suggestions"
      private const val FOLLOW_TAPPED_PROFILE = "goodreads_contact_import_follow_suggestions_tapped_profile"
      private const val INVITE_SUGGESTIONS_SHOWN = "goodreads_contact_import_invite_suggestions_shown"
      private const val NUM_SUGGESTIONS = "num_suggestions"
      private const val FOLLOW_SUGGESTIONS_SHOWN = "goodreads_contact_import_follow_suggestions_shown"
      private const val NUM_SUGGESTIONS_FOLLOWED = "num_suggestions_followed"
      private const val NUM_SUGGESTIONS_UNFOLLOWED = "num_suggestions_unfollowed"
      private const val FOLLOWED_ALL = "goodreads_contact_import_followed_all"
      private const val SCRAPE_START = "goodreads_contacts_scrape_start"
      private const val SCRAPE_SUCCESS = "goodreads_contacts_scrape_success"
      private const val SCRAPE_FAILED = "goodreads_contacts_scrape_failed"
      private const val DURATION = "goodreads_scrape_duration_seconds"
      private const val REASON = "goodreads_scrape_failed_reason"
      private const val SETTINGS_ENTRYPOINT = "settings_user_tapped_goodreads_contact_import"
      private const val INVITED_TAPPED = "goodreads_contact_import_invite_tapped"
      private const val INVITE_TAPPED_PROFILE = "goodreads_contact_import_invite_profile_tapped"
      private const val LOGIN_SUCCESS = "goodreads_contact_import_login_success"
    }
  }
}
