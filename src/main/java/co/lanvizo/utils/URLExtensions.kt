/*
 * Path helpers for java.net URI and URL that split the path on slashes.
 */
package co.lanvizo.utils

import java.net.URI
import java.net.URL

val URI.lastPathSegment: String
    get() {
        val segments = this.path.split("/")
        // "/a/b" splits to "", "a", "b" and gives "b"; a path ending in "/" gives "".
        return if (segments.size >= 2) segments[segments.size - 1] else ""
    }

val URL.pathSegments: List<String>
    get() {
        if (this.path == null) return emptyList()
        // Removes one leading and one trailing slash before splitting, so "/a/b/" gives a and b
        // and "/" gives an empty list.
        val path = this.path.stripLeading("/").stripTrailing("/").trim()
        return if (path.isEmpty()) {
            emptyList()
        } else {
            path.split("/")
        }
    }

@JvmName("pathSegmentsOf")
fun URL.getPathSegments(): List<String> = pathSegments
