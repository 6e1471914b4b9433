/*
 * Two home feed choices, each paired with the string key that toCacheValue stores.
 */
package co.lanvizo.feeds.home

enum class HomeFeedType(internal val key: String) {
    FOR_YOU("for_you"),
    FOLLOWING("following");
}
