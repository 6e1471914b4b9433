package co.lanvizo.fable.ui.main.club.detail.customclubs

import co.lanvizo.data.Club
import co.lanvizo.data.isPrivate
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.DateUtils

/**
 * Maps a Club to the header model. A null date_created leaves dateCreated null; otherwise it is
 * shown as full month and year.
 */
fun Club.toClubItem(isLoading: Boolean): HeaderClubItem {
    return HeaderClubItem(
        isLoading = isLoading,
        title = title,
        clubLetter = generateClubLetter(title),
        heroImageUrl = hero_image,
        aboutUsDescription = about_us,
        membersCount = memberCount,
        dateCreated = date_created?.let { DateUtils.getFullMonthYearString(DateUtils.parseDateToMillis(it)) },
        genres = genres.map { it.name },
        moderators = moderators,
        avgPostsPerMessage = avg_posts_message,
        lastMessageAt = last_message_at,
        isPrivate = isPrivate(),
        backgroundColor = ClubUtils.getClubCorrespondingThemeColor(theme),
    )
}

// Uppercase first letter of the first word that isn't "a" or "the"; empty if there is none.
private fun generateClubLetter(title: String?): String {
    return title?.split(" ")?.let {
        if (it.isNotEmpty()) {
            // Matching is case-sensitive, so "the book club" gives "B" but "The Club" gives "T".
            title.split(" ").firstOrNull { word -> word != "a" && word != "the" }?.first()?.uppercase()
        } else {
            title.firstOrNull()?.uppercase()
        }
    }.orEmpty()

}
