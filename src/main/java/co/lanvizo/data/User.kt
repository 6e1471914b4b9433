/*
 * Holds a user profile record that can be saved both as kotlinx JSON and through Java
 * serialization, with nearly every field optional. Extension functions merge a partial update into
 * a stored profile, check comment authorship, turn a profile into mention and club-member shapes,
 * and test the subscription tier.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val bio: String? = null, val title: String? = null,
    val display_name: String? = null, val pronouns: String? = null, val email: String? = null,
    val id: String = "unknown", val pic: String? = null, val pic_resize: String? = null,
    val username: String? = null, val website: String? = null, val phone_number: String? = null,
    val birthday: String? = null, val age: Int? = null, val pic_updated: Boolean? = null,
    val subscription_tier: String? = null, val following_count: Int? = null, val followers_count: Int? = null,
    val url: String? = null, val goodreads_url: String? = null, val instagram_url: String? = null,
    val linkedin_url: String? = null, val tiktok_url: String? = null, val twitter_url: String? = null,
    val youtube_url: String? = null, val capabilities: Capabilities? = null, val push_channel: String? = null,
    val referral_id: String? = null, val is_following: Boolean = false,
    val is_blocked: Boolean = false, val blocked_you: Boolean = false, val is_editor: Boolean = false,
    val is_moderator: Boolean = false, val similarity_score: Float? = 0f,
    val is_stats_public: Boolean? = null
) : java.io.Serializable {
    /**
     * UNKNOWN is a compile-time constant, so UnknownUser can use it even though it is declared
     * below.
     */
    companion object {
        val UnknownUser = User(id = UNKNOWN)
        const val UNKNOWN: String = "unknown"
        const val CURRENT_USER: String = "currentUser"
        const val ACCOUNT_BLOCKED: String = "accountBlocked"
    }
}

/**
 * Fields that are null in newUser keep their old values. id always comes from newUser, even when
 * it is the default "unknown". For example, old bio "a" with new bio null gives "a". Fields not
 * named in copy keep the receiver's values: pic_resize, age, the is_* and blocked_you flags, and
 * similarity_score. A null receiver returns newUser unchanged.
 */
fun User?.updateWith(newUser: User): User {
    return (this?.copy(
        bio = newUser.bio ?: this.bio,
        title = newUser.title ?: this.title,
        display_name = newUser.display_name ?: this.display_name,
        pronouns = newUser.pronouns ?: this.pronouns,
        email = newUser.email ?: this.email,
        id = newUser.id,
        pic = newUser.pic ?: this.pic,
        username = newUser.username ?: this.username,
        website = newUser.website ?: this.website,
        phone_number = newUser.phone_number ?: this.phone_number,
        birthday = newUser.birthday ?: this.birthday,
        pic_updated = newUser.pic_updated ?: this.pic_updated,
        subscription_tier = newUser.subscription_tier ?: this.subscription_tier,
        following_count = newUser.following_count ?: this.following_count,
        followers_count = newUser.followers_count ?: this.followers_count,
        url = newUser.url ?: this.url,
        goodreads_url = newUser.goodreads_url ?: this.goodreads_url,
        instagram_url = newUser.instagram_url ?: this.instagram_url,
        linkedin_url = newUser.linkedin_url ?: this.linkedin_url,
        tiktok_url = newUser.tiktok_url ?: this.tiktok_url,
        twitter_url = newUser.twitter_url ?: this.twitter_url,
        youtube_url = newUser.youtube_url ?: this.youtube_url,
        capabilities = newUser.capabilities ?: this.capabilities,
        push_channel = newUser.push_channel ?: this.push_channel,
        referral_id = newUser.referral_id ?: this.referral_id,
        is_stats_public = newUser.is_stats_public ?: this.is_stats_public,
    ) ?: newUser)
}

/**
 * Authorship is decided only by comparing ids, so any two users left with the default id "unknown"
 * count as matching.
 */
fun User.authoredThisComment(message: ChatMessage): Boolean {
    return this.id == message.user.id
}

/**
 * display_name may be null, and it is passed through as defaultName without change.
 */
fun User.toUserMention(): UserMention {
    return UserMention(
        userId = this.id,
        pic = this.pic,
        defaultName = this.display_name
    )
}

/**
 * Copies only the five fields needed for club display and leaves out every other profile field.
 */
fun User.toClubMember(): ClubMember {
    return ClubMember(
        id = this.id,
        pic = this.pic,
        pic_resize = this.pic_resize,
        display_name = this.display_name,
        pronouns = this.pronouns
    )
}

/**
 * This is true only for the exact, case-sensitive tier "basic". A null user or a null tier gives
 * false.
 */
fun User?.isSubscribed(): Boolean {
    return this?.subscription_tier == "basic"
}
