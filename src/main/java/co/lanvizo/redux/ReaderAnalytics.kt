/*
 * Gives any implementer ready-made reader analytics reporting. Each method wraps the reader
 * context (bookId, clubData, isPreview) together with its own arguments into a
 * FableAnalytics.Reader event and passes that event to dispatch. The implementer owns all four
 * properties. setup fills the three context values, so it should run before any event method;
 * otherwise events carry whatever those properties held before. Nothing is buffered, deduplicated
 * or validated here: each call builds one event and hands it to dispatch.
 */
package co.lanvizo.redux

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.data.AnalyticsOrigin

interface ReaderAnalytics {
    /**
     * Typed as Any, so the compiler does not check the event objects against a particular action
     * type.
     */
    var dispatch: (Any) -> Unit
    var bookId: String
    /**
     * Nullable, and forwarded as-is into every event, including null.
     */
    var clubData: ClubData?
    var isPreview: Boolean

    /**
     * Set up all of the necessary properties to use the standard reader analytics functions.
     */
    fun setup(bookId: String, clubData: ClubData?, isPreview: Boolean) {
        this.bookId = bookId
        this.clubData = clubData
        this.isPreview = isPreview
    }

    /**
     * associatedClubIds and origin appear only in the Opened event, and origin may be null.
     */
    fun opened(bookSettings: BookSettings, associatedClubIds: List<String>, origin: AnalyticsOrigin?) {
        dispatch(
            FableAnalytics.Reader.Opened(
                bookId,
                clubData,
                isPreview,
                bookSettings,
                associatedClubIds,
                origin,
            )
        )
    }

    /**
     * The value is passed through as given, in seconds going by the parameter name, with no
     * conversion or rounding here.
     */
    fun bookLoadTime(timeInSeconds: Long) {
        dispatch(
            FableAnalytics.Reader.BookLoadTime(
                bookId,
                clubData,
                isPreview,
                timeInSeconds,
            )
        )
    }

    fun sessionLength(timeInSeconds: Long) {
        dispatch(
            FableAnalytics.Reader.SessionLength(
                bookId,
                clubData,
                isPreview,
                timeInSeconds,
            )
        )
    }

    fun openedDisplaySettings() {
        dispatch(
            FableAnalytics.Reader.HudOpenedDisplaySettings(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun changedDisplaySettings(bookSettings: BookSettings) {
        dispatch(
            FableAnalytics.Reader.HudChangedDisplaySettings(
                bookId,
                clubData,
                isPreview,
                bookSettings
            )
        )
    }

    fun openedToc() {
        dispatch(
            FableAnalytics.Reader.HudOpenedToc(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun openedHighlights() {
        dispatch(
            FableAnalytics.Reader.HudOpenedHighlights(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun openedDiscussion() {
        dispatch(
            FableAnalytics.Reader.HudOpenedDiscussion(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun tappedGetHelp() {
        dispatch(
            FableAnalytics.Reader.HudTappedGetHelp(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    /**
     * Reports the resulting social-mode value, true or false, rather than the fact that the
     * setting changed.
     */
    fun showSocialMode(showSocialMode: Boolean) {
        dispatch(
            FableAnalytics.Reader.HudSocialModeChanged(
                bookId,
                clubData,
                isPreview,
                showSocialMode
            )
        )
    }

    fun highlightCreated() {
        dispatch(
            FableAnalytics.Reader.HighlightCreated(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun highlightDeleted() {
        dispatch(
            FableAnalytics.Reader.HighlightDeleted(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun highlightSetColor(newColor: String) {
        dispatch(
            FableAnalytics.Reader.HighlightSetColor(
                bookId,
                clubData,
                isPreview,
                newColor
            )
        )
    }

    fun promptDisplayed() {
        dispatch(
            FableAnalytics.Reader.PromptDisplayed(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun promptTapped() {
        dispatch(
            FableAnalytics.Reader.PromptTapped(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun promptCommented() {
        dispatch(
            FableAnalytics.Reader.PromptCommented(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun reactionsSelected() {
        dispatch(
            FableAnalytics.Reader.ClickReactionsMenu(
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    /**
     * Unlike the other events, the reaction type and CFI come before the context values in this
     * constructor call. reactionType, reactionCfi and bookId are all String, so swapping these
     * arguments would still compile but would fill the wrong fields.
     */
    fun selectQuickReaction(reactionType: String, reactionCfi: String) {
        dispatch(
            FableAnalytics.Reader.SelectQuickReaction(
                reactionType,
                reactionCfi,
                bookId,
                clubData,
                isPreview,
            )
        )
    }

    fun clickMarginReaction() {
        dispatch(
            FableAnalytics.Reader.ClickMarginReaction(
                bookId,
                clubData,
                isPreview,
            )
        )
    }
}
