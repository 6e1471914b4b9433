/*
 * Exposes every Emoji constant, in declaration order, as a top-level list.
 */
@file:JvmName("EmojiKt")

package co.lanvizo.data

val emojiList = Emoji.entries
