/*
 * Builds typed analytics events for book and show lists. Each subclass fixes an event title from
 * the companion constants and turns its constructor arguments into a property map, handing both to
 * AnalyticsEvent when it is constructed. Events with optional inputs use buildMap and leave out
 * keys whose values are null, because the map holds non-null Any values. The three announcement
 * events are singletons that differ only in the action value they send.
 */
package co.lanvizo.data

/**
 * BookListEvent provides type-safe event logging for Book List features:
 *  - Track announcement interactions (skip, close, create)
 *  - Track user interactions with the book list feature
 */

sealed class BookListEvent(
    title: String,
    properties: Map<String, Any> = mapOf()
): AnalyticsEvent(title, properties) {

    /**
     * These strings are the recorded event names and property keys, so changing a value changes
     * what gets recorded, not just the code.
     */
    companion object {
        /**
         * Page Book List
         */
        const val BOOK_LIST_OPENED = "library_tapped_reading_list"
        /**
         * Watch lists get their own title but the same list_id and list_type properties as
         * BookListOpened.
         */
        const val SHOW_LIST_OPENED = "library_tapped_watch_list"

        /**
         * Create Book List
         */
        const val LIST_CREATE_STARTED = "list_create_started"
        const val LIST_CREATE_COMPLETE = "list_create_completed"

        /**
         * My Library
         */
        const val LIST_OPENED = "bookshelf_tapped_list"
        const val LIST_EDITED = "list_metadata_edited"
        const val LIST_SHARED = "list_shared"
        const val LIST_DELETED = "list_deleted"
        const val LIST_MEDIA_REMOVED = "list_media_removed"

        /**
         * Book/Show List
         */
        const val LIST_ADD_MEDIA_STARTED = "list_add_media_started"
        const val LIST_ADD_MEDIA_COMPLETED = "list_add_media_completed"

        /**
         * Book/Show List Detail
         */
        const val LIST_BOOK_TAPPED_READ = "list_book_tapped_read"
        const val LIST_BOOK_TAPPED_GET = "list_book_tapped_get"
        const val LIST_BOOK_SHARED = "list_book_shared"

        /**
         * Book List Announcement Card
         */
        const val ANNOUNCEMENT_INTERACT = "book_lists_announcement_interacted"

        /**
         * Shared Parameters
         */
        const val STARTING_FROM = "starting_from"
        /**
         * Keys shared across events: the create, add and library-removal events send the book
         * under MEDIA_ID, while the list detail events send it under BOOK_ID.
         */
        const val LIST_ID = "list_id"
        const val LIST_TYPE = "list_type"
        const val MEDIA_TYPE = "media_type"
        const val ANNOUNCEMENT_ACTION = "action"
        const val MEDIA_ID = "media_id"
        const val BOOK_ID = "book_id"
        const val REREAD = "reread"

        /**
         * Parameter value helpers
         */
        const val ANNOUNCEMENT_SKIP = "skip"
        /**
         * Values written under ANNOUNCEMENT_ACTION by the announcement singletons.
         */
        const val ANNOUNCEMENT_CLOSE = "close"
        const val ANNOUNCEMENT_CREATE = "create"

    }

    // region Views
    /** A Book List is opened */
    data class BookListOpened(val listId: String, val listType: String): BookListEvent(BOOK_LIST_OPENED, mapOf(
        LIST_ID to listId, LIST_TYPE to listType
    ))

    /** A Watch List is opened */
    data class ShowListOpened(val listId: String, val listType: String): BookListEvent(SHOW_LIST_OPENED, mapOf(
        LIST_ID to listId, LIST_TYPE to listType
    ))

    /**
     * STARTING_FROM holds origin.apiName, not the origin object itself.
     */
    data class ListCreateStarted(
        val origin: AnalyticsOrigin,
        val mediaType: String
    ): BookListEvent(LIST_CREATE_STARTED, mapOf(
        STARTING_FROM to origin.apiName, MEDIA_TYPE to mediaType
    ))

    /**
     * Only the starting point and list id are always present. For example, bookId = null with
     * mediaType = "book" yields starting_from, list_id and media_type, with no media_id.
     */
    data class ListCreateCompleted(
        val origin: AnalyticsOrigin,
        val listId: String,
        val bookId: String?,
        val mediaType: String?,
    ): BookListEvent(LIST_CREATE_COMPLETE, buildMap<String, Any> {
        put(STARTING_FROM, origin.apiName)
        put(LIST_ID, listId)

        /**
         * The bookId argument is sent under the media_id key.
         */
        if (bookId != null)
            put(MEDIA_ID, bookId)

        if (mediaType != null)
            put(MEDIA_TYPE, mediaType)
    })

    /** The user skipped the book list creation */
    object AnnouncementSkip : BookListEvent(
        title = ANNOUNCEMENT_INTERACT,
        properties = mapOf(ANNOUNCEMENT_ACTION to ANNOUNCEMENT_SKIP)
    )

    /** The user opted to engage with the book list creation */
    object AnnouncementCreate : BookListEvent(
        title = ANNOUNCEMENT_INTERACT,
        properties = mapOf(ANNOUNCEMENT_ACTION to ANNOUNCEMENT_CREATE)
    )

    /** The user closed the book list announcement */
    object AnnouncementClose : BookListEvent(
        title = ANNOUNCEMENT_INTERACT,
        properties = mapOf(ANNOUNCEMENT_ACTION to ANNOUNCEMENT_CLOSE)
    )
    // endregion Views

    // region Actions
    data class ListOpened(
        val listId: String
    ) : BookListEvent(
        title = LIST_OPENED,
        properties = mapOf(
            LIST_ID to listId
        )
    )

    /**
     * Edited, shared and deleted events all send the same two properties and differ only by title.
     */
    data class ListEdited(
        val listId: String,
        val mediaType: String
    ) : BookListEvent(
        title = LIST_EDITED,
        properties = mapOf(
            LIST_ID to listId,
            MEDIA_TYPE to mediaType,
        )
    )

    data class ListShared(
        val listId: String,
        val mediaType: String
    ) : BookListEvent(
        title = LIST_SHARED,
        properties = mapOf(
            LIST_ID to listId,
            MEDIA_TYPE to mediaType,
        )
    )

    data class ListDeleted(
        val listId: String,
        val mediaType: String
    ) : BookListEvent(
        title = LIST_DELETED,
        properties = mapOf(
            LIST_ID to listId,
            MEDIA_TYPE to mediaType,
        )
    )

    /**
     * The list detail events pair list_id with book_id. They carry no media type.
     */
    data class ListBookTappedRead(
        val listId: String,
        val bookId: String
    ) : BookListEvent(
        title = LIST_BOOK_TAPPED_READ,
        properties = mapOf(
            LIST_ID to listId,
            BOOK_ID to bookId
        )
    )

    data class ListBookTappedGet(
        val listId: String,
        val bookId: String
    ) : BookListEvent(
        title = LIST_BOOK_TAPPED_GET,
        properties = mapOf(
            LIST_ID to listId,
            BOOK_ID to bookId
        )
    )

    data class ListBookShared(
        val listId: String,
        val bookId: String
    ) : BookListEvent(
        title = LIST_BOOK_SHARED,
        properties = mapOf(
            LIST_ID to listId,
            BOOK_ID to bookId
        )
    )

    /**
     * Shares the list_media_removed title with LibraryMediaRemoved. This one is told apart by
     * carrying list_id and book_id.
     */
    data class ListMediaRemoved(
        val listId: String,
        val mediaType: String,
        val bookId: String,
    ) : BookListEvent(
        title = LIST_MEDIA_REMOVED,
        properties = mapOf(
            LIST_ID to listId,
            BOOK_ID to bookId,
            MEDIA_TYPE to mediaType
        )
    )
    // endregion Actions

    // region Editing List
    data class ListAddBookStarted(
        val origin: AnalyticsOrigin,
        val bookId: String?,
        val mediaType: String?,
    ): BookListEvent(LIST_ADD_MEDIA_STARTED, buildMap<String, Any> {
        // A null argument adds no key, so an empty event is possible when both are null and the
        // origin adds nothing.
        if (bookId != null)
            put(MEDIA_ID, bookId)

        if (mediaType != null)
            put(MEDIA_TYPE, mediaType)

        // Runs inside the buildMap block after the media entries, so any key it writes with the
        // same name replaces the value set above.
        includeOriginDetailsForListOps(origin)
    })

    /**
     * The media id and type are always sent. reread defaults to null, so callers that omit it send
     * no reread key; when present, the Boolean is stored as Any.
     */
    data class ListAddMediaCompleted(
        val origin: AnalyticsOrigin,
        val bookId: String,
        val mediaType: String,
        val reread: Boolean? = null
    ): BookListEvent(LIST_ADD_MEDIA_COMPLETED, buildMap<String, Any> {
        put(MEDIA_ID, bookId)
        put(MEDIA_TYPE, mediaType)

        if (reread != null)
            put(REREAD, reread)

        includeOriginDetailsForListOps(origin)
    })

    /**
     * Uses the same title as ListMediaRemoved but keys the book as media_id and sends no list_id.
     */
    data class LibraryMediaRemoved(
        val bookId: String,
        val mediaType: String,
    ) : BookListEvent(
        title = LIST_MEDIA_REMOVED,
        properties = mapOf(
            MEDIA_ID to bookId,
            MEDIA_TYPE to mediaType
        )
    )

    //endregion Editing List

}
