/*
 * Bundles highlight and UI reader preferences into one value, each falling back to defaults when
 * omitted.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class ReaderSettings(
    val highlightSettings: HighlightSettings = HighlightSettings(),
    val uiSettings: ReaderUiSettings = ReaderUiSettings()
) : java.io.Serializable
