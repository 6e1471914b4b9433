/*
 * Exposes MilestoneDiscussionItemNoMessagePreview as a composable lambda value that callers can
 * render.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.runtime.Composable

val milestoneDiscussionItemNoMessagePreviewComposable = @Composable {
    MilestoneDiscussionItemNoMessagePreview()
}
