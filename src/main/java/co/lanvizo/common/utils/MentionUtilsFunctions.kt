/*
 * Literal substring checks for mention markers: "<@" signals a user mention and "<!" a club or
 * moderator mention; hasUserMention looks for one complete <@…> token.
 */
@file:JvmName("MentionUtilsKt")

package co.lanvizo.common.utils

fun String.hasMentions(): Boolean {
  return this.hasUserMentions() || this.hasClubOrModeratorMentions()
}

internal fun String.hasUserMentions() = Regex("<@", RegexOption.LITERAL).containsMatchIn(this)

fun String.hasUserMention(displayName: String) = Regex("<@$displayName>", RegexOption.LITERAL).containsMatchIn(this)

fun String.hasClubOrModeratorMentions(): Boolean {
  return Regex("<!", RegexOption.LITERAL).containsMatchIn(this)
}
