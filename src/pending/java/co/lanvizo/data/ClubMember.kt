package co.lanvizo.data

// ClubMember Helpers
fun ClubMember.toUser(): User {
    return User(
        id = id, pic = pic, pic_resize = pic_resize,
        display_name = display_name, pronouns = pronouns
    )
}

/**
 * Reads is_moderator, not role, so it can disagree with isModerator(); a null counts as false.
 */
fun ClubMember.toUserMention(): UserMention = UserMention(
    id = id, isModerator = is_moderator ?: false,
    pic_resize = pic_resize, display_name = display_name
)

/**
 * Admins count as moderators too.
 */
fun ClubMember.isModerator(): Boolean {
    return role == "moderator" || isAdmin()
}

fun ClubMember.isAdmin(): Boolean {
    return role == "admin"
}
