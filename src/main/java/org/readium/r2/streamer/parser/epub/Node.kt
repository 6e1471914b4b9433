/*
 * Element of a parsed XML tree: it holds the tag name, its attributes, its accumulated text and
 * its child nodes, with exact name matching.
 */
package org.readium.r2.streamer.parser.epub

internal class Node(val name: String) {

    var children: MutableList<Node> = mutableListOf()
    var attributes: MutableMap<String, String> = mutableMapOf()
    var text: String? = ""

    fun get(name: String) = try {
        children.filter { it.name.equals(name) }
    } catch (e: Exception) {
        null
    }

    /**
     * Returns null when no child has this name, because first throws on no match and the exception
     * is caught.
     */
    fun getFirst(name: String) = try {
        children.first { it.name.equals(name) }
    } catch (e: Exception) {
        null
    }
}
