/*
 * Sealed set of text encodings, each carrying its name string, such as UTF-8.
 */
package co.lanvizo.fablereader.ui.reader2

sealed class Encoding(val value: String) {
    object Utf8 : Encoding("utf-8")
}
