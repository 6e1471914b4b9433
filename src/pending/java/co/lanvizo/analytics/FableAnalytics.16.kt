package co.lanvizo.analytics

import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.ClubData

/**
 * The private constructor means every event type is one of the nested subclasses below. An event
 * is a fixed title plus a property map, both set at construction.
 */
sealed class FableAnalytics private constructor(private val title: String, private val properties: Map<String, Any?>) {

    sealed class Reaction private constructor(eventName: String, properties: Map<String, Any?>) :
        FableAnalytics(eventName, properties) {

        /**
         * Each id defaults to an empty string, so omitted arguments are sent as "" rather than
         * left out of the map.
         */
        class AddReaction(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = "",
            val reactionContent: String = "",
            val isClubLobby: Boolean = false,
        ) : Reaction(
            eventName = REACT,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                REACTION_TYPE to reactionContent,
                MESSAGE_ID to messageId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * RemoveReaction uses exactly the same keys as AddReaction, so the two events can be
         * compared field by field. Only the event name differs.
         */
        class RemoveReaction(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = "",
            val reactionContent: String = "",
            val isClubLobby: Boolean = false,
        ) : Reaction(
            eventName = REMOVE_REACTION,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                REACTION_TYPE to reactionContent,
                MESSAGE_ID to messageId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        companion object {
            const val CLUB_ID = "club_id"
            const val CLUB_BOOK_ID = "club_book_id"
            const val ROOM_ID = "room_id"
            const val IS_CLUB_LOBBY = "club_lobby"
            const val IS_PREMIUM = "is_premium"
            const val MESSAGE_ID = "message_id"
            const val IS_OPEN = "is_open"

            /**
             * This has the same value as Reader.REACTION_TYPE. The two are separate constants, so
             * they must be changed together to keep both event families on one key.
             */
            const val REACTION_TYPE = "reaction_type"

            const val REACT = "club_chat_reacted"
            const val REMOVE_REACTION = "club_chat_reaction_removed"
        }

    }

    sealed class Reader private constructor(eventName: String, properties: Map<String, Any?>) :
        FableAnalytics(eventName, properties) {

        class Opened(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            bookSettings: BookSettings,
            associatedClubIds: List<String>,
            origin: AnalyticsOrigin?,
        ) : Reader(
            eventName = OPENED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + listOf(
                READER_DARK_MODE to bookSettings.isNightMode,
                READER_FONT_SIZE to bookSettings.readerFontSize,
                READER_FONT_FACE to bookSettings.readerFontName,
                READER_SOCIAL_MODE to bookSettings.socialMode,
                READER_CLUB_IDS_MATCHING_BOOK to associatedClubIds,
                "starting_from" to origin?.apiName
            )
        )

        class BookLoadTime(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            timeInSeconds: Long,
        ) : Reader(
            eventName = BOOK_LOAD_TIME,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                TIME_IN_SECONDS to timeInSeconds
            )
        )

        class SessionLength(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            timeInSeconds: Long,
        ) : Reader(
            eventName = SESSION_LENGTH,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                TIME_IN_SECONDS to timeInSeconds
            )
        )

        class PromptDisplayed(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = PROMPT_DISPLAYED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class PromptCommented(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = PROMPT_COMMENTED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class PromptTapped(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = PROMPT_TAPPED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightTappedDiscuss(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_TAPPED_DISCUSS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightTappedShare(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_TAPPED_SHARE,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightCreated(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_CREATED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightSharedStylizedQuote(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_SHARED_STYLIZED_QUOTE,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HighlightSetColor(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            color: String,
        ) : Reader(
            eventName = HIGHLIGHT_SET_COLOR,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                HIGHLIGHT_COLOR to color
            )
        )

        class HighlightDeleted(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HIGHLIGHT_DELETED,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudTappedGetHelp(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_TAPPED_GET_HELP,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedHighlights(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_HIGHLIGHTS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedDiscussion(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_DISCUSSION,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedToc(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_TOC,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudOpenedDisplaySettings(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = HUD_OPENED_DISPLAY_SETTINGS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class HudChangedDisplaySettings(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            bookSettings: BookSettings,
        ) : Reader(
            eventName = HUD_CHANGED_DISPLAY_SETTINGS,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + listOf(
                READER_DARK_MODE to bookSettings.isNightMode,
                READER_FONT_SIZE to bookSettings.readerFontSize,
                READER_FONT_FACE to bookSettings.readerFontName,
            )
        )

        class HudSocialModeChanged(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
            newSocialMode: Boolean,
        ) : Reader(
            eventName = HUD_CHANGED_SOCIAL_MODE,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + (
                READER_SOCIAL_MODE to newSocialMode
            )
        )

        class ClickMarginReaction(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = READER_CLICK_MARGINREACTION,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class ClickReactionsMenu(
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = READER_CLICK_REACT_MENU,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            )
        )

        class SelectQuickReaction(
            reactionType: String,
            reactionCfi: String,
            bookId: String,
            clubData: ClubData?,
            isPreview: Boolean,
        ) : Reader(
            eventName = READER_SELECT_QUICKREACTION,
            properties = buildMap(
                bookId = bookId,
                clubData = clubData,
                isPreview = isPreview
            ) + listOf(
                REACTION_TYPE to reactionType,
                READER_LOCATION to reactionCfi
            )
        )

        companion object {

            const val OPENED = "reader_opened"
            const val BOOK_LOAD_TIME = "reader_book_load_time"
            const val SESSION_LENGTH = "reader_session_length"

            const val HIGHLIGHT_CREATED = "reader_highlight_created"
            const val HIGHLIGHT_SHARED_STYLIZED_QUOTE = "reader_highlight_shared_stylized_quote"
            const val HIGHLIGHT_TAPPED_SHARE = "reader_highlight_tapped_share"
            const val HIGHLIGHT_TAPPED_DISCUSS = "reader_highlight_tapped_discuss"
            const val HIGHLIGHT_SET_COLOR = "reader_highlight_set_color"
            const val HIGHLIGHT_DELETED = "reader_highlight_deleted"
            const val OPENED_HIGHLIGHT_MENU = "reader_highlight_menu_opened"

            const val PROMPT_DISPLAYED = "reader_prompt_displayed"
            const val PROMPT_COMMENTED = "reader_prompt_commented"
            const val PROMPT_TAPPED = "reader_prompt_tapped"

            const val HUD_OPENED_TOC = "reader_hud_opened_toc"
            const val HUD_OPENED_DISCUSSION = "reader_hud_opened_discussion"
            const val HUD_OPENED_HIGHLIGHTS = "reader_hud_opened_highlights"
            const val HUD_OPENED_DISPLAY_SETTINGS = "reader_hud_opened_display_settings"
            const val HUD_CHANGED_DISPLAY_SETTINGS = "reader_hud_changed_display_settings"
            const val HUD_CHANGED_SOCIAL_MODE = "reader_hud_changed_social_mode"
            const val HUD_TAPPED_GET_HELP = "reader_hud_tapped_get_help"

            const val READER_SELECT_QUICKREACTION = "reader_select_quickreaction"
            const val READER_CLICK_REACT_MENU = "reader_click_react_menu"
            const val READER_CLICK_MARGINREACTION = "reader_click_marginreaction"

            // These keys match the values in Reaction's companion but are declared separately.
            const val CLUB_ID = "club_id"
            const val CLUB_BOOK_ID = "club_book_id"
            const val IS_PREVIEW = "is_preview"

            const val READER_DARK_MODE = "reader_dark_mode"
            const val READER_FONT_SIZE = "reader_font_size"
            const val READER_FONT_FACE = "reader_font_face"
            const val READER_SOCIAL_MODE = "reader_social_mode"
            const val READER_CLUB_IDS_MATCHING_BOOK = "reader_club_ids_matching_book"
            const val READER_POSITION_TOC_HREF = "reader_position_toc_href"
            const val READER_POSITION_TOC_CFI = "reader_position_toc_cfi"
            const val READER_POSITION_TOTAL_PERCENTAGE = "reader_position_total_percentage"
            const val READER_POSITION_RESOURCE_PERCENTAGE = "reader_position_resource_percentage"
            const val READER_POSITION_CFI = "reader_position_cfi"
            const val READER_SELECTION_CFI = "reader_selection_cfi"
            const val READER_LOCATION = "reader_location"
            const val HIGHLIGHT_COLOR = "reader_highlight_color"
            const val REACTION_TYPE = "reaction_type"

            const val TIME_IN_SECONDS = "time_in_seconds"

            // The inner buildMap call passes only a lambda, so it resolves to the standard library
            // builder and not to this three-argument function. Adding a lambda-taking overload
            // here would change that resolution. Every Reader event starts from this map, and
            // later pairs added with plus replace a key already put here.
            fun buildMap(
                bookId: String,
                clubData: ClubData?,
                isPreview: Boolean,
            ): Map<String, Any?> = buildMap {
                // This key is a literal and not one of the companion constants, so searching the
                // constants will not find it.
                put("book_id", bookId)
                put(IS_PREVIEW, isPreview)
                // With no club, the club_id and club_book_id keys are absent rather than present
                // with empty values.
                if (clubData != null) {
                    put(CLUB_ID, clubData.clubId)
                    put(CLUB_BOOK_ID, clubData.clubBookId)
                }

                // Position is read from the shared FableReaderRedux.bookState when the event
                // object is constructed, not when it is sent. An event built before the reader
                // updates its state carries the previous position. The position and TOC keys are
                // left out entirely when their source is null.
                FableReaderRedux.bookState.currentPosition?.let { put(READER_POSITION_CFI, it) }
                // Unlike the neighbouring position keys, total percentage is put on every Reader
                // event, with no null check.
                put(READER_POSITION_TOTAL_PERCENTAGE, FableReaderRedux.bookState.bookProgress)
                FableReaderRedux.bookState.tocItem?.href?.let { put(READER_POSITION_TOC_HREF, it) }
                FableReaderRedux.bookState.tocItem?.cfi?.let { put(READER_POSITION_TOC_CFI, it) }
            }
        }
    }

    sealed class Quote private constructor(eventName: String, properties: Map<String, Any?>) :
        FableAnalytics(eventName, properties) {

        /**
         * This is a single shared instance with no properties. Every quote share produces an
         * identical event.
         */
        object Shared : Quote(EVENT_QUOTE_SHARED, emptyMap())

        private companion object {
            private const val EVENT_QUOTE_SHARED = "quote_shared"
        }
    }
}
