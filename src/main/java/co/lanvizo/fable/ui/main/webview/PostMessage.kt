/*
 * Wraps an optional type tag and a nested PostBodyMessage body, both defaulting to null.
 */
package co.lanvizo.fable.ui.main.webview

import kotlinx.serialization.Serializable

@Serializable
data class PostMessage(
    val type: String? = null,
    val body: PostBodyMessage? = null
) : java.io.Serializable
