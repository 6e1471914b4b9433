/*
 * Carries a reason message for reading-streak failures and nothing else.
 */
package co.lanvizo.feeds.home.streaks

class ReadingStreaksException(reason: String) : Exception(reason)
