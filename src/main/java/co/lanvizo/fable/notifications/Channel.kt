/*
 * Describes a notification channel by its identifier and display name.
 */
package co.lanvizo.fable.notifications

interface Channel {
    val channelId: String
    val name: String
}
