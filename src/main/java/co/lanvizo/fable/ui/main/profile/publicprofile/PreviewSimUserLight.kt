package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.ui.tooling.preview.Preview

/**
 * Light-theme preview of a profile widget at a simulated user's phone size.
 */
@Preview(name = "Sim user light", showBackground = true, device = "id:pixel_5")
annotation class PreviewSimUserLight
