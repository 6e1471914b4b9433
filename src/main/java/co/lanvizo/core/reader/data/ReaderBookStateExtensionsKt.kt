/*
 * Extensions reading a ReaderBookState's bookSettings and image map into font values, a Config and
 * toolbar visibility.
 */
@file:JvmName("ReaderBookStateExtensionsKt")

package co.lanvizo.core.reader.data

import android.view.View

private const val fontAdjustment = -8

fun ReaderBookState.getImageInfo(image: String) = imageInfoMap[image]

val ReaderBookState.readerFontName: String
    get() = bookSettings.readerFontName

val ReaderBookState.readerFontSize: Int
    get() = bookSettings.readerFontSize

/**
 * Reaction size is eight below the reader size, so 18 becomes 10.
 */
val ReaderBookState.readerReactionFontSize: Int
    get() = (bookSettings.readerFontSize + fontAdjustment)

val ReaderBookState.config: Config
    get() {
        val font = bookSettings.readerFontName.lowercase()
        val fontSize = bookSettings.readerFontSize
        val theme = Theme(font, fontSize)
        // The Config margin comes from the scroll direction's value.
        val margin = bookSettings.scrollDirection.value
        return Config(theme, margin)
    }

/**
 * GONE, unlike INVISIBLE, also frees the toolbar's layout space.
 */
val ReaderBookState.toolbarVisibility: Int
    get() = if (bookSettings.showHud) View.VISIBLE else View.GONE
