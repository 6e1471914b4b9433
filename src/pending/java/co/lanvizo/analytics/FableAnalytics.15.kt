package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

/**
 * Every event is a fixed title plus a property map. Both are set once, from the constructor
 * arguments, when the event object is created.
 */
sealed class FableAnalytics(
    val title: String,
    val properties: Map<String, Any>
) {

  sealed class PostDetailAnalytics(
      title: String,
      properties: Map<String, Any>,
  ) : FableAnalytics(title, properties) {

    companion object {
      private const val HAS_IMAGE = "has_image"
      private const val HAS_QUOTE = "has_quote"
    }

    /**
     * The flags default to false, so a caller that leaves them out still sends has_image and
     * has_quote as false rather than dropping the keys.
     */
    data class PostCreated(
        val origin: AnalyticsOrigin,
        val hasImage: Boolean = false,
        val hasQuote: Boolean = false,
    ) : PostDetailAnalytics(
        title = "post_created",
        properties =
            mapOf(
                "starting_from" to origin.apiName,
                HAS_IMAGE to hasImage,
                HAS_QUOTE to hasQuote,
            ),
    )

    data class PostDetailOpened(
        val postId: String,
        val postType: String,
        val origin: AnalyticsOrigin,
    ) : PostDetailAnalytics(
        title = "post_detail_opened",
        properties =
            mapOf(
                "post_id" to postId,
                "post_type" to postType,
                "starting_from" to origin.apiName,
            ),
    )

    /**
     * The destination is sent under the generic object_id and object_type keys, not under
     * destination-specific names.
     */
    data class PostDetailTap(
        val postId: String,
        val postType: String,
        val destinationId: String,
        val destinationType: String,
    ) : PostDetailAnalytics(
        title = "post_detail_tap",
        properties =
            mapOf(
                "post_id" to postId,
                "post_type" to postType,
                "object_id" to destinationId,
                "object_type" to destinationType,
            ),
    )

    /**
     * This is a single shared instance with no properties, so every occurrence sends the same
     * title and an empty map.
     */
    data object PostImageWarningShown :
        PostDetailAnalytics(title = "heif_image_warning_shown", properties = emptyMap()) {

    }
  }


  sealed class PostAnalytics(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
    // Reported as a post detail event; the title depends on where the post was tapped.
    data class PostTap(
        val postId: String,
        val postType: String,
        val destinationId: String,
        val destinationType: String,
        val origin: AnalyticsOrigin
    ) : PostDetailAnalytics(
        title = if (origin is AnalyticsOrigin.PublicProfile) {
          "post_profile_tap"
        } else "post_book_detail_tap",
        properties =
            mapOf(
                "post_id" to postId,
                "post_type" to postType,
                "object_id" to destinationId,
                "object_type" to destinationType,
            ),
    )
  }

  sealed class Profile(title: String, properties: Map<String, Any>) :
      FableAnalytics(title, properties) {
    object OpenedClubsTab : Profile("profile_viewed_clubs_tab", emptyMap()) {

    }
    object OpenedListsTab : Profile(EVENT_OPENED_LISTS_TAB, emptyMap()) {

    }
    object OpenedPostsTab : Profile("profile_viewed_posts_tab", emptyMap()) {

    }
    object OpenedReviewsTab : Profile("profile_viewed_reviews_tab", emptyMap()) {

    }
    /**
     * This class is open so that each platform subclass can fix the platform value and take only
     * the link and user id. Its arguments are kept only inside the property map, so two taps with
     * the same values are still different objects.
     */
    open class TappedSocialButton(
        platform: String,
        link: String,
        userId: String,
    ) : Profile(
        title = EVENT_SOCIAL_LINK_TAPPED,
        properties =
            mapOf(
                PROP_SOCIAL_PLATFORM to platform,
                PROP_SOCIAL_PLATFORM_LINK to link,
                PROP_USER_ID to userId,
            ),
    )

    /**
     * These are plain classes, not objects, so each call creates a new instance and equality is by
     * identity.
     */
    class DisplayedModerator : Profile(title = DISPLAYED_MODERATOR, properties = emptyMap()) {

    }
    class DisplayedEditor : Profile(title = DISPLAYED_EDITOR, properties = emptyMap()) {

    }
    class DisplayedMatch : Profile(title = DISPLAYED_MATCH, properties = emptyMap()) {

    }

    class TappedYouTubeButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_YOUTUBE, link, userId) {

    }
    class TappedGoodreadsButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_GOODREADS, link, userId) {

    }
    class TappedLinkedInButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_LINKEDIN, link, userId) {

    }
    class TappedTwitterButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_TWITTER, link, userId) {

    }
    class TappedInstagramButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_INSTAGRAM, link, userId) {

    }

    class TappedTikTokButton(
        link: String,
        userId: String,
    ) : TappedSocialButton(SOCIAL_PLATFORM_TIKTOK, link, userId) {

    }

    companion object {
      private const val EVENT_OPENED_LISTS_TAB = "profile_viewed_lists_tab"
      private const val EVENT_SOCIAL_LINK_TAPPED = "profile_tapped_social_link"
      private const val PROP_SOCIAL_PLATFORM = "social_platform"
      private const val PROP_SOCIAL_PLATFORM_LINK = "social_platform_link"
      /**
       * The user id is sent under tapped_user_id, not a plain user_id key.
       */
      private const val PROP_USER_ID = "tapped_user_id"
      private const val SOCIAL_PLATFORM_YOUTUBE = "youtube"
      private const val SOCIAL_PLATFORM_GOODREADS = "goodreads"
      private const val SOCIAL_PLATFORM_LINKEDIN = "linkedin"
      private const val SOCIAL_PLATFORM_TWITTER = "twitter"
      private const val SOCIAL_PLATFORM_INSTAGRAM = "instagram"
      private const val SOCIAL_PLATFORM_TIKTOK = "tiktok"
      private const val DISPLAYED_MODERATOR = "profile_onboarding_displayed_moderator"
      private const val EVENT_OPENED_REVIEWS_TAB = "profile_viewed_reviews_tab"
      private const val EVENT_OPENED_POSTS_TAB = "profile_viewed_posts_tab"
      private const val EVENT_OPENED_CLUBS_TAB = "profile_viewed_clubs_tab"
      private const val DISPLAYED_EDITOR = "profile_onboarding_displayed_editor"
      private const val DISPLAYED_MATCH = "profile_onboarding_displayed_match"
    }
  }

  companion object
}
