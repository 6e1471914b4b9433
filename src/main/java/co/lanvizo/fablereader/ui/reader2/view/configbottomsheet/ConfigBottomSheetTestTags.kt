/*
 * Holds the tag string that UI tests use to find the vertically scrolling row.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

object ConfigBottomSheetTestTags {
    const val verticalScrollingRow = "verticalScrollingRow"
}
