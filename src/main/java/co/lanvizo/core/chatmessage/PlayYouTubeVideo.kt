/*
 * Pairs a chat message id with the YouTube video id to play.
 */
package co.lanvizo.core.chatmessage

data class PlayYouTubeVideo(val messageId: String, val youTubeVideoId: String)
