/*
 * Gathers extension helpers over app state and data models: density scaling, device id, folio
 * filtering and cycling, login and notification checks, tag lookup, and copying a share URL into
 * activity objects. Most read only their receiver, but hasDeviceLicense reads Common.state
 * directly. getNextFolio builds on getPublishedFolios, and withShareUrlInObjects relies on the
 * private withNewUrl.
 */
package co.lanvizo.common

import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.util.DisplayMetrics
import co.lanvizo.core.AppState
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.Folios
import co.lanvizo.core.LicenseState
import co.lanvizo.core.Notifications
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Club
import co.lanvizo.data.Folio
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagsResponse
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import java.time.OffsetDateTime

@JvmOverloads
fun Number.dpToPx(
    metrics: DisplayMetrics = Resources.getSystem().displayMetrics
): Float = this.toFloat() * metrics.density

fun Context.getHardwareDeviceId(): String {
    return Settings.Secure.getString(
        this.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

fun Folios.getCurrentFolios(): List<Folio> {
    // A folio whose archived is null appears in neither this list nor the archived list, because
    // both filters compare against an exact Boolean.
    return folios.values.filter { folio ->
        folio.archived == false
    }
}

fun Folios.getPublishedFolios(): List<Folio> {
    return folios.values.filter { folio ->
        val publishAt = folio.publish_at
        // A null or blank publish_at excludes the folio. Otherwise the value must be an ISO offset
        // timestamp earlier than now, and a malformed value makes parse throw.
        publishAt != null &&
            publishAt.isNotBlank() &&
            OffsetDateTime.parse(publishAt).toInstant().toEpochMilli() < System.currentTimeMillis()
    }
}

fun Folios.getArchivedFolios(): List<Folio> {
    return folios.values.filter { folio ->
        folio.archived == true
    }
}

fun Folios.getNextFolio(folio: Folio): Folio? {
    val publishedFolios = getPublishedFolios()
    val currentFolioIndex = publishedFolios.indexOf(folio)
    val folioCount = publishedFolios.size

    // An unpublished folio has indexOf -1, so the result is the first published folio. The last
    // folio wraps to the first. For example, with three published folios, index 2 tries 3, which
    // is out of range, and index 0 is returned.
    return if (currentFolioIndex + 1 in 0 until folioCount) {
        publishedFolios[currentFolioIndex + 1]
    } else if (publishedFolios.isNotEmpty()) {
        publishedFolios[0]
    } else {
        null
    }
}

fun AppState.getCurrentUser(): User {
    return this.users.currentUser
}

fun AppState.isCurrentUser(userId: String): Boolean {
    return this.users.currentUser.id == userId
}

fun AppState.isLoggedIn(): Boolean {
    // A current user id of "unknown" marks the logged-out state.
    return !(this.users.currentUser.id == "unknown")
}

fun Notifications.hasNotifications(): Boolean {
    // Returns true only if at least one cached entry has items. An empty cache, or entries whose
    // item lists are all empty, gives false.
    return !this.notificationCacheV2.isEmpty() && this.notificationCacheV2.values.any { it.items.isNotEmpty() }
}

fun Notifications.isPreFirstLoad(): Boolean {
    return this.notificationCacheV2.isEmpty()
}

fun ClubEntry.updatedWithClub(
    newClub: Club,
): ClubEntry {
    return ClubEntry(
        club = newClub,
        clubBooks = this.clubBooks,
    )
}

/**
 * When two attributes share an id, the one appearing later in category order wins.
 */
fun ReviewTagsResponse.generateTagMap(): Map<String, ReviewTag> =
    this.categories.flatMap { it.attributes }
        .associateBy { it.id }

val hasDeviceLicense: Boolean
    get() = Common.state.license.state == LicenseState.Complete

fun UserActivity.withShareUrlInObjects(): UserActivity {
    // With no links or no share_url, the activity comes back unchanged. Otherwise both subject and
    // target get the share URL.
    return this.links?.share_url?.let { shareUrl ->
        this.copy(
            subject = this.subject?.withNewUrl(shareUrl),
            target = this.target?.withNewUrl(shareUrl)
        )
    } ?: this
}

private fun ActivityObject.withNewUrl(newUrl: String): ActivityObject {
    // Only these four subtypes have their url replaced; any other subtype is returned as is.
    return when (this) {
        is ActivityObject.ActivityBookReview -> this.copy(url = newUrl)
        is ActivityObject.ActivityBookList -> this.copy(url = newUrl)
        is ActivityObject.ActivityEditorialPost -> this.copy(url = newUrl)
        is ActivityObject.ActivityUserPost -> this.copy(url = newUrl)
        else -> this
    }
}

/**
 * Cutting at the first "at " drops the exception header, so the trace starts at this function's
 * own frame.
 */
fun stackTrace() = Exception("").stackTraceToString().substringAfter("at ")

/**
 * Three cuts skip the header, this frame and the caller's frame, so the text starts at the
 * caller's caller.
 */
fun dispatchTrace() = Exception("").stackTraceToString()
        .substringAfter("at ")
        .substringAfter("at ")
        .substringAfter("at ")
