/*
 * Holds a user's profile as decoded from JSON, merges a newer profile into a cached one, and
 * converts a profile to User. A merge keeps cached values wherever the newer profile leaves a
 * nullable text or count field null. toUser then feeds the merged result to code expecting User.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * On a null receiver the new profile is returned unchanged.
 */
fun UserProfile?.updatedWith(newUser: UserProfile): UserProfile {
   return if (this != null) {
      // For example, cached bio "hi" with a new null bio stays "hi", but a cached birthday with a
      // new null birthday becomes null, since birthday, similarity_score, is_stats_public and both
      // role flags are always taken from newUser. is_following, is_blocked and blocked_you are not
      // passed, so the cached values stay.
      this.copy(
         id = newUser.id,
         profile_image = newUser.profile_image ?: this.profile_image,
         display_name = newUser.display_name ?: this.display_name,
         pronouns = newUser.pronouns ?: this.pronouns,
         bio = newUser.bio ?: this.bio,
         following_count = newUser.following_count ?: this.following_count,
         followers_count = newUser.followers_count ?: this.followers_count,
         url = newUser.url ?: this.url,
         goodreads_url = newUser.goodreads_url ?: this.goodreads_url,
         instagram_url = newUser.instagram_url ?: this.instagram_url,
         linkedin_url = newUser.linkedin_url ?: this.linkedin_url,
         tiktok_url = newUser.tiktok_url ?: this.tiktok_url,
         twitter_url = newUser.twitter_url ?: this.twitter_url,
         youtube_url = newUser.youtube_url ?: this.youtube_url,
         is_editor = newUser.is_editor,
         is_moderator = newUser.is_moderator,
         similarity_score = newUser.similarity_score,
         birthday = newUser.birthday,
         is_stats_public = newUser.is_stats_public
      )
   } else {
      newUser
   }
}

/**
 * Copies every field across under the same name, except profile_image, which becomes pic.
 */
fun UserProfile.toUser() = User(
   id = id,
   pic = profile_image,
   display_name = display_name,
   pronouns = pronouns,
   bio = bio,
   following_count = following_count,
   followers_count = followers_count,
   url = url,
   goodreads_url = goodreads_url,
   instagram_url = instagram_url,
   linkedin_url = linkedin_url,
   tiktok_url = tiktok_url,
   twitter_url = twitter_url,
   youtube_url = youtube_url,
   birthday = birthday,
   is_following = is_following,
   similarity_score = similarity_score,
   is_blocked = is_blocked,
   blocked_you = blocked_you,
   is_stats_public = is_stats_public,
   is_editor = is_editor,
   is_moderator = is_moderator
)

/**
 * Every field but id has a default, so JSON lacking them still decodes; similarity_score defaults
 * to 0f rather than null.
 */
@Serializable
data class UserProfile(
    val id: String,
    val profile_image: String? = null,
    val display_name: String? = null,
    val pronouns: String? = null,
    val bio: String? = null,
    val following_count: Int? = null,
    val followers_count: Int? = null,
    val url: String? = null,
    val goodreads_url: String? = null,
    val instagram_url: String? = null,
    val linkedin_url: String? = null,
    val tiktok_url: String? = null,
    val twitter_url: String? = null,
    val youtube_url: String? = null,
    val is_following: Boolean = false,
    val is_blocked: Boolean = false,
    val blocked_you: Boolean = false,
    val is_editor: Boolean = false,
    val is_moderator: Boolean = false,
    val similarity_score: Float? = 0f,
    val birthday: String? = null,
    val is_stats_public: Boolean? = null
) : java.io.Serializable
