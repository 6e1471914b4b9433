package co.lanvizo.core

import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.OwnedBook
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * State container for book-related data.
 */
@Serializable
data class Books(
    /** Current book */
    val currentBook: Book? = null,
    /** Owned books by key */
    val ownedBooks: Map<String, OwnedBook> = emptyMap(),
    /** Set of reviewed books */
    val reviewedBooks: Set<Book> = emptySet(),
    /** Licenses by key */
    val licenses: Map<String, String> = emptyMap(),
    /** Last read timestamps by key */
    val lastReadMap: Map<String, Long> = emptyMap(),

    /** Timestamp of the owned books; 0 when unset. */
    val ownedBooksTimestamp: Long = 0,

    /** Book states by key */
    val bookStates: Map<String, BookState> = emptyMap(),

    /** Chapter lists by key */
    val bookChapters: Map<String, List<Chapter>> = emptyMap(),

    /** Upgrade status by key */
    val bookUpgradeAvailable: Map<String, OwnedBook.Status> = emptyMap(),

    /** Club suggestions by key; not serialized */
    @Transient
    val clubSuggestions: Map<String, List<Club>> = emptyMap(),

    /** EOM wrap modal assets; not serialized */
    @Transient
    val eomWrapAssets: EomWrapAssets? = null,

    val lastWrapCompleted: String? = null,

    val lastWrapModalDismissed: String? = null,

) : java.io.Serializable
