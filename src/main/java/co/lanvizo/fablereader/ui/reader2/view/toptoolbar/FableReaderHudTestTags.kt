/*
 * Gathers the fixed test tag strings that UI tests use to find HUD elements; const makes them
 * compile-time constants.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

object FableReaderHudTestTags {
    const val showReaderHighlights = "showReaderHighlightsTestTag"
    const val showDiscussionPrompts = "showDiscussionPromptsTestTag"
    const val clubDiscussion = "clubDiscussionTestTag"
    const val clubTitle = "clubTitleTestTag"
    const val socialMode = "socialModeSwitchTestTag"
}
