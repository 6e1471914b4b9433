package co.lanvizo.data

/**
 * A missing rank reads as -1.
 */
val UserActivity.rank: Int
    get() = rank ?: -1

fun UserActivity.updateJoinedStatus(userClubs: Set<String>): UserActivity {
    // Local copy lets the smart cast to ActivityClubBook hold across the checks.
    val target = target
    // The two branches set is_member to match userClubs; a null club or an already matching status
    // returns this unchanged.
    if (target is ActivityObject.ActivityClubBook &&
        target.club?.is_member == true && !userClubs.contains(target.club.id)) {
        return copy(target = target.copy(club = target.club.copy(is_member = false)))
    }
    if (target is ActivityObject.ActivityClubBook &&
        target.club?.is_member == false && userClubs.contains(target.club.id)) {
        return copy(target = target.copy(club = target.club.copy(is_member = true)))
    }
    return this
}

fun UserActivity.updateFollowingStatus(following: Set<String>): UserActivity {
    if (actor is Actor.PersonActor && actor.is_following != following.contains(actor.id)) {
        return copy(actor = actor.copy(is_following = following.contains(actor.id)))
    }
    // Each person in the suggestion gets is_following from the set; other item types are kept as
    // they are.
    if (type == "FollowSuggestion" && subject is ActivityObject.ActivityUserCollection) {
        val newSubject = subject.copy(
            items = subject.items.map {
                if (it is Actor.PersonActor) it.copy(is_following = following.contains(it.id)) else it
            }
        )
        return copy(subject = newSubject)
    }
    return this
}

fun UserActivity.actorId() = this.actor?.id


fun UserActivity.isBookList():Boolean {
    return type== "AddToBookList" || type=="CreateBookList"
}

fun UserActivity.showAnnouncementCard():Boolean{
    return meta?.display_on_android==true
}

fun UserActivity.showUpdateMessage(appVersion:Int):Boolean{
    // Without a minimum version, any appVersion below Int.MAX_VALUE shows the message; with
    // minimum 120, app 115 shows it.
    return appVersion < (meta?.min_deeplink_version_android?: Int.MAX_VALUE)
}
