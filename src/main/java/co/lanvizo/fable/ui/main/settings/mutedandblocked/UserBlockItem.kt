/*
 * Shows one blocked user as a row by passing the display name, pronouns, level and reverted flag
 * to BlockItem, with a grid4-sized profile avatar as its image, and forwards the row click to the
 * caller. The four previews all go through one private helper that fills in very long text,
 * varying only level ("full" or "suggestion") and reverted (false or true).
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.UserProfileAvatar

@Composable
fun UserBlockItem(
    profilePic: String,
    displayName: String,
    pronouns: String,
    level: String,
    reverted: Boolean,
    onClick: () -> Unit,
) {
    // Pronouns become the subtitle, and the avatar gets its own empty click handler rather than
    // the caller's onClick.
    BlockItem(
        title = displayName,
        subtitle = pronouns,
        level = level,
        reverted = reverted,
        image = {
            UserProfileAvatar(
                avatarSize = FableDimens.grid4,
                profilePictureUrl = profilePic,
                onClick = { },
            )
        },
        onClick = onClick,
    )
}

@Composable
private fun UserBlocksItemPreview(level: String, reverted: Boolean) {
    UserBlockItem(
        profilePic = "profilePic",
        displayName = "Some Really Long Name That Could Cause Problems",
        pronouns = "He/Him/His or something really long that causes an overflow",
        level = level,
        reverted = reverted,
        onClick = { },
    )

}

@Preview(group = "MutedOrBlockedContent")
@Composable
fun UserBlocksItemFullPreview() {
    UserBlocksItemPreview("full", false)
}

@Preview(group = "MutedOrBlockedContent")
@Composable
fun UserBlocksItemFullRevertedPreview() {
    UserBlocksItemPreview("full", true)
}

@Preview(group = "MutedOrBlockedContent")
@Composable
fun UserBlocksItemSuggestionPreview() {
    UserBlocksItemPreview("suggestion", false)
}

@Preview(group = "MutedOrBlockedContent")
@Composable
fun UserBlocksItemSuggestionRevertedPreview() {
    UserBlocksItemPreview("suggestion", true)
}
