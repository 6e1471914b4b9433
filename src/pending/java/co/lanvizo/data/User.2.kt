package co.lanvizo.data

/**
 * Non-null fields of newUser win and null ones keep the old value; id always comes from newUser.
 * Fields not listed, such as pic_resize, keep the receiver's value. A null receiver returns
 * newUser unchanged.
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
 * Compares ids only, so an older copy of the same user still matches.
 */
fun User.authoredThisComment(message: ChatMessage): Boolean {
    return this.id == message.user.id
}

fun User.toUserMention(): UserMention {
    return UserMention(
        id = this.id,
        pic = this.pic,
        display_name = this.display_name
    )
}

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
 * True only for the exact tier "basic"; a null user, a null tier or any other tier gives false.
 */
fun User?.isSubscribed(): Boolean {
    return this?.subscription_tier == "basic"
}
