/*
 * EPUB packaging constants: MIME types, META-INF file paths inside the archive, and a default
 * version used when none is found.
 */
package org.readium.r2.streamer.parser

object EPubParserConstants {
    const val mimetypeOEBPS = "application/oebps-package+xml"
    const val MIME_TYPE = "application/epub+zip"
    const val CONTAINER_DOT_XML_PATH = "META-INF/container.xml"
    const val LCPL_FILE_PATH = "META-INF/license.lcpl"
    const val ENCRYPTION_DOT_XML_PATH = "META-INF/encryption.xml"

    internal const val DEFAULT_EPUB_VERSION: Double = 1.2
}
