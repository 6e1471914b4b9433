package org.readium.r2.streamer.container

const val MAX_MEMORY_CACHE_FILE_SIZE = 300000

/**
 * List of file extensions that will be fetched from a .epub file without any decryption.
 **/
val decryptSafeExtensions = listOf("jpg", "png", "gif", "tiff", "ttf", "otf", "css", "svg")

/**
 * True when the path ends with one of these suffixes. Only the tail is compared, so a name need
 * not have a dot before it.
 */
val String.isTextOrBinaryContent
    get() = endsWith("mimetype") || endsWith("ncx") || endsWith("opf") || endsWith("xml") || endsWith(
        "css"
    ) || endsWith("xhtml") || endsWith("html")
