/*
 * Turns raw mention tokens in chat text into readable labels: <!channel> becomes @club,
 * <!moderator> becomes @moderator or @coach depending on the club's moderator type, and <@id>
 * becomes @ plus a display name. formatMentions looks names up in a map of user id to display name
 * and first runs the hasMentions-style String checks to skip passes that cannot match.
 * formatMentionsV2 instead relies on the special-mention flag and the mention list carried by the
 * ChatMessage. Every pattern is matched literally, so ids and names need no regex escaping.
 */
package co.lanvizo.common.utils

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Mention
import co.lanvizo.data.ModeratorType

object MentionUtils {

  const val FORMATTED_CLUB_STRING = "@club"
  const val FORMATTED_MODERATOR_STRING = "@moderator"
  const val FORMATTED_COACH_STRING = "@coach"

  private const val MODERATOR_STRING = "moderator"
  private const val CHANNEL_STRING = "channel"

  /**
   * Formats mention strings into displayable strings.
   * 1. Checks if any mentions.
   * 2. If mentions checks if club or moderator mention.
   * 2a. Formats club and moderator
   * 3. If mentions then checks if user mentions.
   * 3a. Formats user
   * 4. If mentions strips the brackets from any remaining user mention.
   */
  fun formatMentions(message: String, users: Map<String, String>, clubModType: ModeratorType): String {
    var formattedString = message

    if (message.hasMentions()) {
      if (message.hasClubOrModeratorMentions()) {
        formattedString = formatClubMentions(formattedString)
        formattedString = formatModeratorMentions(formattedString, clubModType)
      }

      if (message.hasUserMentions()) {
        formattedString = formatUserMentions(formattedString, users)
      }

      // Runs even after user formatting so that a <@id> with no entry in users still loses its
      // brackets; for "hi <@u9>" this yields "hi @u9".
      formattedString = formatUserLeftMentions(formattedString)
    }

    return formattedString
  }

  /**
   * Formats mention strings into displayable strings using the mentions carried by the message.
   */
  fun formatMentionsV2(
    messageText: String,
    messageV2: ChatMessage,
    clubModType: ModeratorType
  ): String {
    var formattedString = messageText

    if (messageV2.has_special_mention) {
      formattedString = formatClubMentions(formattedString)
      formattedString = formatModeratorMentions(formattedString, clubModType)
    }
    if (messageV2.mentions.any()) {
      formattedString = formatUserMentionsV2(formattedString, messageV2)
    }
    return formattedString
  }

  private fun formatUserMentionsV2(messageText: String, messageV2: ChatMessage): String {
    return formatUserMentionsV2(messageText, messageV2.mentions)
  }

  fun formatUserMentionsV2(
    messageText: String,
    mentions: List<Mention>
  ): String {
    var formattedString = messageText

    mentions.forEach {
      val id = it.id
      val display_name = it.display_name
      // escapeReplacement stops a $ or \ in a display name from being read as a group reference in
      // the replacement.
      formattedString = formattedString.replace(
        "<@$id>".toRegex(RegexOption.LITERAL),
        Regex.escapeReplacement("@$display_name")
      )
    }

    return formattedString
  }

  private fun formatClubMentions(message: String): String {
    val clubMentionRegex = "<!$CHANNEL_STRING>"
    return message.replace(clubMentionRegex.toRegex(RegexOption.LITERAL), FORMATTED_CLUB_STRING)
  }

  private fun formatModeratorMentions(message: String, clubModType: ModeratorType): String {
    val moderatorMentionRegex = "<!$MODERATOR_STRING>"
    return message.replace(
      moderatorMentionRegex.toRegex(RegexOption.LITERAL),
      when (clubModType) {
        // Only COACH shows @coach; every other type falls back to @moderator.
        ModeratorType.COACH -> FORMATTED_COACH_STRING
        else -> FORMATTED_MODERATOR_STRING
      }
    )
  }

  private fun formatUserMentions(text: String, users: Map<String, String>): String {
    var formattedString = text

    users.forEach {
      val userId = it.key
      val displayName = it.value

      formattedString = formattedString.replace(
        "<@$userId>".toRegex(RegexOption.LITERAL),
        Regex.escapeReplacement("@$displayName")
      )
    }
    return formattedString
  }

  private fun formatUserLeftMentions(message: String): String {
    val openingTagIndex = message.indexOf("<@")
    val closingTagIndex = message.indexOf(">")

    val openTagExists = openingTagIndex > -1 && closingTagIndex > -1
    // Both indexes are first occurrences in the whole message, so in "a > <@u1>" the > comes first
    // and nothing is stripped.
    val closingExistsInFront = openingTagIndex < closingTagIndex

    return if (openTagExists && closingExistsInFront) {
      val oldString = message.substring(openingTagIndex, closingTagIndex + 1)
      // Removes just the < and >, keeping @ and the id; replace then rewrites every copy of that
      // same token.
      val newString = oldString.substring(1, oldString.lastIndex)
      message.replace(oldString, newString)
    } else {
      message
    }
  }
}
