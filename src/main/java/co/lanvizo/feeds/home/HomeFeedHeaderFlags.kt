/*
 * Carries the home feed header's flags; only shouldShowDebugMode has a default, false.
 */
package co.lanvizo.feeds.home

data class HomeFeedHeaderFlags(val hasUnreadNotifications: Boolean,
                               val shouldShowDebugMode: Boolean = false,
                               val shouldShowGroupChat: Boolean,
                               val hasUnreadChats: Boolean)
