// Stand-in for Readium r2-shared's Publication (customised 1.x API, not served): what the EPUB parser found in a book.
package org.readium.r2.shared

import java.io.Serializable

/**
 * readingOrder holds the spine items in order; resources the other manifest items; tableOfContents
 * the navigation entries, nested entries flattened in document order.
 */
class Publication : Serializable {
    val metadata = Metadata()
    val readingOrder: MutableList<Link> = mutableListOf()
    val resources: MutableList<Link> = mutableListOf()
    val tableOfContents: MutableList<Link> = mutableListOf()

    /** The reading order or resource entry whose href is [href] ("/" + archive path), else null. */
    fun resource(href: String): Link? =
        readingOrder.firstOrNull { it.href == href } ?: resources.firstOrNull { it.href == href }

    class Metadata : Serializable {
        var title: String = ""
        var identifier: String = ""
        val authors: MutableList<String> = mutableListOf()
    }
}
