@file:JvmName("AnalyticsEventKt")

package co.lanvizo.data

// Maps a parent type to its analytics name; null or unknown types become "none".
fun String?.parseParentTypeForAnalytics(): String = when (this) {
    "discussion_prompt" -> "discussion_prompt"
    "highlight" -> "on_platform_quote"
    "image" -> "image"
    "quote" -> "off_platform_quote"
    "message" -> "message"
    else -> "none"
}
