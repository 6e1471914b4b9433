// Stand-in for Readium r2-shared's Link (customised 1.x API, not served): one entry of a publication's reading order, resources or table of contents.
package org.readium.r2.shared

import java.io.Serializable

/**
 * href is the path from the archive root with a leading "/" (plus a "#fragment" for table of
 * contents entries); typeLink is the media type. Manifest entries carry their manifest id as title,
 * table of contents entries their label.
 */
class Link : Serializable {
    var href: String? = null
    var typeLink: String? = null
    var title: String? = null

    // set by whoever knows where a preview ends; the parser leaves every entry inside it
    var notInPreview: Boolean = false

    override fun toString() = "Link(href=$href, typeLink=$typeLink, title=$title)"
}
