/*
 * The two actions the streaks widget button can offer, marking today as read or tracking progress.
 */
package co.lanvizo.feeds.home.streaks

enum class ReadingStreaksButtonType {
    I_READ_TODAY,
    TRACK_PROGRESS
}
