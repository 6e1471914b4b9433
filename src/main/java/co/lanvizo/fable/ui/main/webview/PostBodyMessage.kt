/*
 * Optional payload fields all default to null, so kotlinx decoding accepts missing keys; the class
 * is also Java Serializable.
 */
package co.lanvizo.fable.ui.main.webview

import kotlinx.serialization.Serializable

@Serializable
data class PostBodyMessage(
    val url: String? = null,
    val close: Boolean? = null,
    val action: String? = null,
    val dataUrl: String? = null,
    val dataUrls: List<String?>? = null,
) : java.io.Serializable
