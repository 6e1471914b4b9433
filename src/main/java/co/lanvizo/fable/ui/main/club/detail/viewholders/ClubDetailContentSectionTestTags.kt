/*
 * Tag strings that tests use to find the section's buttons.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

object ClubDetailContentSectionTestTags {
    const val actionButtonTestTag = "actionButtonTestTag"
    const val addToListButtonTestTag = "addToListButtonTestTag"
}
