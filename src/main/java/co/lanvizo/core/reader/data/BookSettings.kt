/*
 * Holds reader settings; only socialMode, readerFontSize, readerFontName and isNightMode are
 * serialized, while the @Transient fields are skipped and take their defaults on decode.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property has a default, so BookSettings() gives the full default configuration.
 */
@Serializable
data class BookSettings(
    val socialMode: Boolean = true,
    @Transient
    val showHud: Boolean = false,
    @Transient
    val showDiscussionPrompts: Boolean = true,
    val readerFontSize : Int = 20,
    val readerFontName: String = "andada",
    val isNightMode: Boolean = false,
    @Transient
    val showReaderHighlights: Boolean = true,
    @Transient
    val scrollDirection: ScrollDirection = ScrollDirection.HORIZONTAL,
    @Transient
    val showConfig: Boolean = false,
    @Transient
    val socialModeChanged: Boolean = false,
)
