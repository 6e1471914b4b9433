/*
 * Holds the app's whole serializable state in one immutable data class and adds lookups that read
 * it. The lookups walk nested maps for clubs, books, reader highlights, purchases and users, and
 * return values or filtered lists rather than a new state. Highlights appear here in four forms:
 * server Highlight, GroupedHighlight, synced reader highlight and unsynced reader highlight. The
 * converters between these forms shift the chapter number down by one going to the reader and up
 * by one coming back. The plain functions at the end repeat the extension lookups with the state
 * as first argument, and each has its own JVM name so that its signature doesn't clash with the
 * extension it wraps.
 */
package co.lanvizo.core

import co.lanvizo.data.Club
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Highlight
import co.lanvizo.data.Milestone
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.Purchases
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.User
import co.lanvizo.data.updateWith
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AppState(
    override val version: Int = 1,
    val folios: Folios = Folios(),
    val appStateLicenses: AppStateLicenses? = null,
    val settings: Settings = Settings(),
    val clubs: Clubs = Clubs(),
    val books: Books = Books(),
    val license: LicenseKey = LicenseKey(),
    val chats: Chats = Chats(),
    val users: Users = Users(),
    val purchases: Purchases = Purchases(),
    val reader: Reader = Reader(),
    val reviews: Reviews = Reviews(),
    val notifications: Notifications = Notifications(),
    val notificationSettings: NotificationSettings = NotificationSettings(),
    val featuredBookLists: FeaturedBookLists = FeaturedBookLists(),
    val featuredWatchLists: FeaturedBookLists = FeaturedBookLists(),
    @Transient val searches: Searches = Searches(),
    val userReadingGoal: ReadingGoal = ReadingGoal(),
    val readerAgent: String = "FableReader/2",
    val currentGroupChat: String = "",
    val hasUnreadGroupChats: Boolean = false,
) : BaseAppState

/**
 * Copies every field into a ReaderHighlightImpl, so the result is that concrete type with the same
 * values whatever ReaderHighlight implementation it is called on.
 */
fun ReaderHighlight.toConcrete(): ReaderHighlightImpl = ReaderHighlightImpl(
    indexId = indexId,
    id = id,
    cfi = cfi,
    bookId = bookId,
    content = content,
    createdAt = createdAt,
    style = style,
    chapter = chapter,
    fableHighlightId = fableHighlightId,
    clubBookId = clubBookId,
    startOffset = startOffset,
    endOffset = endOffset,
    note = note,
    deleted = deleted,
    instanceIndex = instanceIndex,
    instanceCount = instanceCount
)

/**
 * The chapter is shifted down by 1 to the reader's numbering (chapter 5 becomes 4). The style is
 * always underline and createdAt is the time of conversion, not of the highlight.
 */
fun GroupedHighlight.toSyncedReaderHighlight(indexId: Int? = null) = SyncedReaderHighlight(
    indexId,
    id,
    cfi,
    book_id,
    text,
    System.currentTimeMillis(),
    "highlight-underline",
    chapter?.minus(1),
    id,
    club_book_id,
    start_offset,
    end_offset,
    deleted = false,
)

/**
 * A null deleted flag counts as not deleted. The chapter shifts down by 1, as in the
 * GroupedHighlight version.
 */
fun Highlight.toSyncedReaderHighlight() = SyncedReaderHighlight(
    id = id,
    fableHighlightId = id,
    bookId = book?.id,
    content = text,
    createdAt = System.currentTimeMillis(),
    style = style,
    chapter = chapter?.minus(1),
    clubBookId = club_book_id,
    startOffset = start_offset,
    endOffset = end_offset,
    deleted = deleted ?: false,
    instanceCount = instance_count,
    instanceIndex = instance_index,
    cfi = cfi,
    note = note
)

/**
 * The highlight's own id is reused as fableHighlightId, and createdAt is reset to now.
 */
fun ReaderHighlight.toUnsyncedReaderHighlight(syncType: SyncType) = UnsyncedReaderHighlight(
    id = id,
    bookId = bookId,
    content = content,
    createdAt = System.currentTimeMillis(),
    style = style,
    chapter = chapter,
    fableHighlightId = id,
    clubBookId = clubBookId,
    startOffset = startOffset,
    endOffset = endOffset,
    syncType = syncType,
    deleted = deleted,
    instanceIndex = instanceIndex,
    instanceCount = instanceCount,
    cfi = cfi,
    note = note
)

/**
 * Reader chapters are one lower than Highlight chapters, so this adds 1 back (reader 4 becomes 5),
 * and a null chapter becomes 0. Missing offsets become 0.
 */
fun UnsyncedReaderHighlight.toHighlight(bookId: String) = Highlight(
    id = fableHighlightId ?: UUID.randomUUID().toString(),
    book_id = bookId,
    start_offset = startOffset ?: 0,
    end_offset = endOffset ?: 0,
    club_book_id = clubBookId,
    style = style,
    text = content,
    chapter = chapter?.plus(1) ?: 0,
    deleted = deleted,
    cfi = cfi,
    instance_count = instanceCount,
    instance_index = instanceIndex,
    note = note
)

/**
 * Scans every merged highlight and compares ids, so the cost grows with the number of highlights.
 * It returns the first match or null.
 */
fun AppState.getHighlight(highlightId: String): ReaderHighlight? {
    return reader.highlights.merged.values.find { highlight ->
        highlight.id == highlightId
    }
}

/**
 * Any null along the chain, including a null state, gives HORIZONTAL.
 */
fun AppState?.readerDirection(): Direction {
    return this?.reader?.settings?.uiSettings?.direction ?: Direction.HORIZONTAL
}

/**
 * Both sorts are stable, so the second one sets the order by last read time and books with equal
 * times, including never-read ones counted as 0, keep the newest-owned-first order from the first
 * sort.
 */
fun AppState.getOwnedBooksSortedByLastRead(): List<OwnedBook> = books.ownedBooks.values.toList()
    .sortedByDescending { it.owned_at }
    .sortedByDescending { book ->
        books.lastReadMap[book.id] ?: 0L
    }

/**
 * Unlike readerDirection, this needs a non-null state and has no fallback.
 */
fun AppState.getDisplayOption(): DisplayOption {
    return reader.settings.highlightSettings.displayOption
}

/**
 * Does the same scan as getHighlight and returns the same result.
 */
fun AppState.getReaderHighlightById(id: String): ReaderHighlight? {
    return reader.highlights.merged.values.find {
        it.id == id
    }
}

/**
 * Only userClubsMap is checked, so a club found only in the featured, generic or general maps
 * counts as not joined.
 */
fun AppState.isMemberOfClub(clubId: String): Boolean {
    return clubs.userClubsMap.containsKey(clubId)
}

/**
 * The maps are checked in this order and the first map that holds the id wins.
 */
fun AppState.getClubEntryByClubId(clubId: String): ClubEntry? {
    return when {
        clubs.userClubsMap.containsKey(clubId) -> {
            clubs.userClubsMap[clubId]
        }

        clubs.featuredClubsMap.containsKey(clubId) -> {
            clubs.featuredClubsMap[clubId]
        }

        clubs.genericClubsMap.containsKey(clubId) -> {
            clubs.genericClubsMap[clubId]
        }

        clubs.clubsMap.containsKey(clubId) -> {
            clubs.clubsMap[clubId]
        }

        else -> null
    }
}

/**
 * Goes through getClubEntryByClubId, so the same map order applies. The result is null when no map
 * holds the id or when the entry's club is null.
 */
fun AppState.getClubByClubId(clubId: String): Club? {
    val club = getClubEntryByClubId(clubId)

    return club?.club
}

/**
 * Null when none of the user's clubs uses that club book.
 */
fun AppState.getClubIdByClubBookId(clubBookId: String): String? {
    return getClubByClubBookId(clubBookId)?.id
}

/**
 * Only the user's clubs are searched. A club matches on any listed club book or on its current
 * one.
 */
fun AppState.getClubByClubBookId(clubBookId: String): Club? {
    // If two user clubs list the same club book id, the first one in the map's iteration order
    // wins.
    return clubs.userClubsMap.values.firstOrNull {
        it.clubBooks.any { clubBook -> clubBook.id == clubBookId } || it.club?.currentClubBook?.id == clubBookId
    }?.club
}

/**
 * With no "basic" entitlement this is false.
 */
fun AppState.isUserEntitled(): Boolean {
    // An entitlement that is present but inactive, or whose active flag is null, also gives false.
    // No other entitlement key is consulted.
    return purchases.entitlements["basic"]?.active ?: false
}

fun AppState.getCurrentUser(): User {
    return users.currentUser
}

/**
 * Returns the user produced by updateWith. No new AppState is built here, so the caller has to
 * store the result wherever it is needed.
 */
fun AppState.updateCurrentUserWith(currentUser: User): User {
    return users.currentUser.updateWith(currentUser)
}

fun AppState.userAgent(buildCode: Int, httpAgent: String?): String {
    val userAgent = readerAgent
    val version = buildCode
    // With buildCode 120 and httpAgent "X", the result is the fixed prefix, a slash and 120, then
    // readerAgent, then X, separated by spaces. A null httpAgent is printed as the text null.
    return "Fable/$version $userAgent $httpAgent"
}

/**
 * A null state and a club book with no entry both give an empty list.
 */
fun AppState?.getMilestonesByClubBookId(clubBookId: String): List<Milestone> {
    return this?.clubs?.milestonesByClubBookIdMap?.get(clubBookId) ?: emptyList()
}

fun AppState.getHighlights(): List<ReaderHighlight> = reader.highlights.merged.values.toList()

fun AppState.getClubBookDiscussionPrompts(clubBookId: String?): List<DiscussionPrompt> {
    // A null club book id returns an empty list without reading the map.
    return if (clubBookId !== null) {
        clubs.discussionPromptsByClubBook[clubBookId] ?: emptyList()
    } else {
        emptyList()
    }
}


/**
 * The filter checks status, so a book with any status other than Sample or Owned appears in
 * neither the sample list nor the full list.
 */
fun AppState.getOwnedSampleBooks(): List<OwnedBook> =
    books.ownedBooks.values.filter { it.status == OwnedBook.Status.Sample }

fun AppState.getOwnedSampleBookIds(): List<String> =
    this.getOwnedSampleBooks().map { it.id }

fun AppState.getOwnedFullBooks(): List<OwnedBook> =
    books.ownedBooks.values.filter { it.status == OwnedBook.Status.Owned }

fun AppState.getOwnedFullBookIds(): List<String> =
    getOwnedFullBooks().map { it.id }

/**
 * Ids with no matching tag are dropped, so the result can be shorter than tagIds. Order follows
 * tagIds, and a repeated id yields a repeated tag.
 */
fun AppState.getBookReviewTagsById(tagIds: List<String>): List<ReviewTag> {
    val tagMap = reviews.reviewTags
    return tagIds.mapNotNull { tagMap[it] }
}

/**
 * The getter's default JVM name would be the same as that of the extension function
 * getCurrentUser(AppState). Renaming the getter avoids that clash, and the next three properties
 * are renamed for the same reason.
 */
@get:JvmName("currentUserOfState")
val AppState.currentUser: User
    get() = users.currentUser

@get:JvmName("highlightsOfState")
val AppState.highlights: List<ReaderHighlight>
    get() = getHighlights()

@get:JvmName("ownedSampleBooksOfState")
val AppState.ownedSampleBooks: List<OwnedBook>
    get() = getOwnedSampleBooks()

@get:JvmName("ownedFullBooksOfState")
val AppState.ownedFullBooks: List<OwnedBook>
    get() = getOwnedFullBooks()

// The same lookups, called with the state as first argument.
@JvmName("getCurrentUserOfState")
fun getCurrentUser(state: AppState): User = state.getCurrentUser()

@JvmName("getClubEntryByClubIdOfState")
fun getClubEntryByClubId(state: AppState, clubId: String): ClubEntry? = state.getClubEntryByClubId(clubId)

@JvmName("getClubByClubIdOfState")
fun getClubByClubId(state: AppState, clubId: String): Club? = state.getClubByClubId(clubId)

@JvmName("getClubIdByClubBookIdOfState")
fun getClubIdByClubBookId(state: AppState, clubBookId: String): String? = state.getClubIdByClubBookId(clubBookId)

@JvmName("getClubByClubBookIdOfState")
fun getClubByClubBookId(state: AppState, clubBookId: String): Club? = state.getClubByClubBookId(clubBookId)

@JvmName("getReaderHighlightByIdOfState")
fun getReaderHighlightById(state: AppState, id: String): ReaderHighlight? = state.getReaderHighlightById(id)

@JvmName("updateCurrentUserWithOfState")
fun updateCurrentUserWith(state: AppState, currentUser: User): User = state.updateCurrentUserWith(currentUser)

@JvmName("userAgentOfState")
fun userAgent(state: AppState, buildCode: Int, httpAgent: String?): String = state.userAgent(buildCode, httpAgent)

@JvmName("getOwnedBooksSortedByLastReadOfState")
fun getOwnedBooksSortedByLastRead(state: AppState): List<OwnedBook> = state.getOwnedBooksSortedByLastRead()

@JvmName("isUserEntitledOfState")
fun isUserEntitled(state: AppState): Boolean = state.isUserEntitled()

/**
 * Accepts a null state, like the extension it wraps, so a null state gives HORIZONTAL here too.
 */
@JvmName("readerDirectionOfState")
fun readerDirection(state: AppState?): Direction = state.readerDirection()

/**
 * Also accepts a null state and then returns an empty list.
 */
@JvmName("getMilestonesByClubBookIdOfState")
fun getMilestonesByClubBookId(state: AppState?, clubBookId: String): List<Milestone> =
    state.getMilestonesByClubBookId(clubBookId)

@JvmName("getHighlightsOfState")
fun getHighlights(state: AppState): List<ReaderHighlight> = state.getHighlights()

@JvmName("getOwnedSampleBookIdsOfState")
fun getOwnedSampleBookIds(state: AppState): List<String> = state.getOwnedSampleBookIds()

/**
 * This is the only converter among these wrappers; it takes the unsynced highlight as its first
 * argument.
 */
@JvmName("toHighlightOf")
fun toHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String) =
    unsyncedReaderHighlight.toHighlight(bookId)
