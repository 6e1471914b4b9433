package co.lanvizo.ui.views

import kotlin.random.Random

// Sample cells for the VerticalGrid previews.

/**
 * Plant ids, one per cell of the largest (8 x 9) preview grid.
 */
internal val plantIds = List(72) { "apple_picture_sub_%02d".format(it + 1) }

internal val randomWords = listOf(
    "reading", "chapter", "bookmark", "library", "paperback", "novel", "margin", "sequel",
    "prologue", "epilogue", "author", "spine", "preface", "poetry", "fiction", "memoir",
    "glossary", "index", "footnote", "edition", "volume", "anthology", "narrator", "plot",
)

/**
 * For each word, the last index to show, so each cell shows a prefix of random length.
 */
internal val randomEnds = randomWords.map { Random.nextInt(it.length) }
