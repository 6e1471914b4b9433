package co.lanvizo.ui.views

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a whole screen on a phone and on a tablet.
 */
@Preview(name = "Phone", device = Devices.PIXEL_4, showBackground = true)
@Preview(name = "Tablet", device = Devices.PIXEL_TABLET, showBackground = true)
annotation class DevicePreviews

/**
 * Preview of a screen part in light and dark mode.
 */
@Preview(name = "Light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(name = "Dark", showBackground = true, backgroundColor = 0xFF070607)
annotation class FablePreviews

/**
 * Preview of a single kit component on a white background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class FableComponentPreview
