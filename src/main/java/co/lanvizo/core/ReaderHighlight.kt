package co.lanvizo.core

typealias BookId = String?
typealias ClubBookId = String?
typealias Epoch = Long

/**
 * Only deleted is always present; content, style, ids, position, note, timestamp and instance
 * counts may each be null.
 */
interface ReaderHighlight : Identifiable {
    val clubBookId: ClubBookId
    val bookId: BookId
    val fableHighlightId: String?

    /** The global index of this highlight (if it has been synced to the server) */
    val indexId: Int?

    val chapter: Int?
    val startOffset: Int?
    val endOffset: Int?
    val cfi: String?
    val content: String?
    val note: String?
    val style: String?
    val createdAt: Epoch?

    val deleted: Boolean

    /** The number of unsynced highlights that match this one */
    val instanceCount: Int?

    /**
     * The index of this highlight in relation to other highlights that match (have the same text in close proximity)
     * this one
     */
    val instanceIndex: Int?
}
