package co.lanvizo.core.reader.data

/**
 * What every ManifestItem kind carries: its id, the URL the reader loads it from, its media type
 * and its path in the epub.
 */
interface ManifestItemInterface {
    val id: String
    val url: String
    val mediaType: String
    val href: String
}
