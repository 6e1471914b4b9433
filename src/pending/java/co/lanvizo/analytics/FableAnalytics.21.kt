package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

/**
 * title and properties are private constructor values, so equals, hashCode and toString of the
 * data subclasses cover only their own declared fields.
 */
sealed class FableAnalytics(private val title: String, private val properties: Map<String, Any>) {
    companion object

    /**
     * The wrap events below extend FableAnalytics directly rather than WrapAnalytics, so an is
     * WrapAnalytics check is false for them; nesting here scopes their names and lets them read
     * the private constants.
     */
    sealed class WrapAnalytics(title: String, properties: Map<String, Any>) :
        FableAnalytics(title, properties) {
        companion object {
            private const val EOM_MODAL_EDIT_FINISHED = "monthly_wrap_intro_edit_finished"
            private const val EOM_MODAL_INTRO_VIEWED = "monthly_wrap_intro_viewed"
            private const val EOM_WRAP_BOOK_SELECTION_VIEWED = "wrap_book_selection_viewed"
            private const val EOM_WRAP_EDITOR_BACKGROUNDS_VIEWED = "wrap_editor_themes_viewed"
            private const val EOM_WRAP_EDITOR_BACKGROUND_CHANGED = "wrap_editor_theme_changed"
            private const val EOM_WRAP_EDITOR_VIEWED = "wrap_editor_viewed"
            private const val EOM_WRAP_DOWNLOADED = "wrap_downloaded"
            private const val EOM_WRAP_HF_POST_STARTED = "wrap_hf_post_started"
            private const val EOM_WRAP_SHARE_SHEET_OPENED = "wrap_share_sheet_opened"
            private const val EOM_WRAP_SHARE_VIEWED = "wrap_share_viewed"

            private const val EOM_WRAP_PROP_BACKGROUND = "background"
            private const val EOM_WRAP_PROP_BOOK_COUNT = "book_count"
            private const val EOM_WRAP_PROP_SOURCE = "source"
            private const val EOM_WRAP_PROP_STICKER_COUNT = "sticker_count"
            /**
             * The key text is text_sticker_count even though the constant says TEXT_COUNT.
             */
            private const val EOM_WRAP_PROP_TEXT_COUNT = "text_sticker_count"
        }

        data object EomModalIntroViewed :
            FableAnalytics(
                title = EOM_MODAL_INTRO_VIEWED,
                properties = emptyMap()
            )

        data object EomModalEditFinishedList :
            FableAnalytics(
                title = EOM_MODAL_EDIT_FINISHED,
                properties = emptyMap()
            )

        data object EomWrapDownloaded :
            FableAnalytics(
                title = EOM_WRAP_DOWNLOADED,
                properties = emptyMap()
            )

        /**
         * Only origin.apiName goes into the map, not origin itself.
         */
        data class EomBookSelectionViewed(
            val origin: AnalyticsOrigin
        ) : FableAnalytics(
            title = EOM_WRAP_BOOK_SELECTION_VIEWED,
            properties = mapOf(EOM_WRAP_PROP_SOURCE to origin.apiName)
        )

        data class EomEditorViewed(
            val numBooks: Int
        ) : FableAnalytics(
            title = EOM_WRAP_EDITOR_VIEWED,
            properties = mapOf(EOM_WRAP_PROP_BOOK_COUNT to numBooks)
        )

        /**
         * Counts are passed through unchecked, including zero or negatives; for example (3, 2, 1)
         * gives book_count=3, sticker_count=2, text_sticker_count=1.
         */
        data class EomFeedPostStarted(
            val numBooks: Int,
            val numStickers: Int,
            val numTexts: Int
        ) : FableAnalytics(
            title = EOM_WRAP_HF_POST_STARTED,
            properties = mapOf(
                EOM_WRAP_PROP_BOOK_COUNT to numBooks,
                EOM_WRAP_PROP_STICKER_COUNT to numStickers,
                EOM_WRAP_PROP_TEXT_COUNT to numTexts
            )
        )

        /**
         * Same three keys as EomFeedPostStarted and EomShareViewed, so a key renamed in the
         * companion changes all three events.
         */
        data class EomShareSheetOpened(
            val numBooks: Int,
            val numStickers: Int,
            val numTexts: Int
        ) : FableAnalytics(
            title = EOM_WRAP_SHARE_SHEET_OPENED,
            properties = mapOf(
                EOM_WRAP_PROP_BOOK_COUNT to numBooks,
                EOM_WRAP_PROP_STICKER_COUNT to numStickers,
                EOM_WRAP_PROP_TEXT_COUNT to numTexts
            )
        )

        data class EomShareViewed(
            val numBooks: Int,
            val numStickers: Int,
            val numTexts: Int
        ) : FableAnalytics(
            title = EOM_WRAP_SHARE_VIEWED,
            properties = mapOf(
                EOM_WRAP_PROP_BOOK_COUNT to numBooks,
                EOM_WRAP_PROP_STICKER_COUNT to numStickers,
                EOM_WRAP_PROP_TEXT_COUNT to numTexts
            )
        )

        data object EomBackgroundDrawerViewed :
            FableAnalytics(
                title = EOM_WRAP_EDITOR_BACKGROUNDS_VIEWED,
                properties = emptyMap()
            )

        data class EomBackgroundChanged(
            val background: String
        ) : FableAnalytics(
            title = EOM_WRAP_EDITOR_BACKGROUND_CHANGED,
            properties = mapOf(EOM_WRAP_PROP_BACKGROUND to background)
        )
    }
}
