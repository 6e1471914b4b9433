/*
 * Lists the selectable fonts and sizes, and maps a stored name or index back onto them.
 */
@file:JvmName("ReaderFontKt")

package co.lanvizo.fablereader.ui.reader2

val readerFonts = listOf(
    ReaderFont.Andada,
    ReaderFont.Lato,
    ReaderFont.Lora,
    ReaderFont.Raleway,
)

val readerFontSizes = listOf(16, 18, 20, 24, 30)

/**
 * Throws NoSuchElementException when no font name matches.
 */
val String.readerFont: ReaderFont
    get() = readerFonts.first { it.name.equals(this, ignoreCase = true) }

/**
 * Index 2 gives 20; indexes outside 0..4 throw.
 */
val Int.readerFontSize: Int
    get() = readerFontSizes[this]
