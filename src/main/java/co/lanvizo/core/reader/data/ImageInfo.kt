package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

/**
 * Pixel size of one image of the epub; href is its entry path in the archive, the key of
 * ReaderBookState.imageInfoMap.
 */
@Serializable
data class ImageInfo(
    val width: Int,
    val height: Int,
    val href: String,
)
