package co.lanvizo.ui.views

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a kit component on a white background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class FablePreview
