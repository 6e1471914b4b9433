/*
 * Parses an XML stream into a Node tree with an Android pull parser. The nodes list acts as a
 * stack of open elements. A start tag creates a node, attaches it to the current top and pushes
 * it. Text is appended to the top node, and an end tag pops it. The first node is never popped, so
 * root() returns it after parsing.
 */
package org.readium.r2.streamer.parser.epub

import android.util.Xml
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser

internal class XmlParser {

    private var nodes: MutableList<Node> = mutableListOf()

    fun root() =
        nodes.firstOrNull() ?: throw Exception("No root in xml document")

    /**
     * After a complete parse, the stack holds only the root, so this matches the root's name or
     * returns null.
     */
    fun getFirst(name: String) = try {
        nodes.first { it.name.equals(name) }
    } catch (e: Exception) {
        null
    }

    fun parseXml(stream: InputStream) {
        try {
            // Resetting the list means a second parse discards the tree from an earlier document.
            nodes = mutableListOf()
            val parser: XmlPullParser = Xml.newPullParser()
            // With namespace processing off, names keep their prefixes as written, for example
            // "dc:title", and lookups must use those names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(stream, null)
            // Skips whitespace before the first element and throws if the next event is neither a
            // start tag nor an end tag.
            parser.nextTag()

            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> {
                        val node = Node(parser.name)
                        for (i in 0 until parser.attributeCount) {
                            node.attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                        }
                        if (nodes.size > 0)
                            nodes.last().children.add(node)
                        nodes.add(node)
                    }
                    XmlPullParser.TEXT -> {
                        // Text pieces around child elements go to the enclosing node, so
                        // <a>x<b>y</b>z</a> gives a the text "xz" and b the text "y".
                        nodes.last().text += parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        // The root is never popped, so nodes.last() stays valid for text that
                        // appears after the closing root tag.
                        if (nodes.size > 1) {
                            nodes.remove(nodes.last())
                        }
                    }
                }
                // next merges entity references and CDATA into text, and types with no branch are skipped.
                parser.next()
            }
        } finally {
            // The stream is closed whether parsing succeeds or throws.
            stream.close()
        }
    }
}
