/*
 * Wraps MilestoneDiscussionItemPreview in a composable lambda value for callers to render.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.runtime.Composable

val milestoneDiscussionItemPreviewComposable = @Composable {
    MilestoneDiscussionItemPreview()
}
