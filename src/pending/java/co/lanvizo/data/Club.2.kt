package co.lanvizo.data

val Club.isOpen: Boolean
    get() = access_type == "open"

val Club.isPrivate: Boolean
    get() = access_type == "private"

/**
 * A null membership_required makes both isPremium and isFree false.
 */
val Club.isPremium: Boolean
    get() = membership_required == true

val Club.isFree: Boolean
    get() = membership_required == false

/**
 * Only premium clubs are ever restricted.
 */
fun Club.restrictAccess(isMember: Boolean, isSubscriber: Boolean): Boolean {
    return !isMember && !isSubscriber && isPremium
}

fun Club.hasTrack(): Boolean {
    return track != null
}

val Club.isCareer: Boolean
    get() = labels.contains("career")
