/*
 * Builds the analytics event for an explore show-more tap, tagged with the list name.
 */
package co.lanvizo.data

data class ExploreShowMoreEvent(val listName: String) : AnalyticsEvent(
    title = "tapped_explore_show_more",
    properties = mapOf(
        "list_name" to listName
    )
)
