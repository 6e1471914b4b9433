package co.lanvizo.fable.ui.main

import androidx.navigation.NavController

import co.lanvizo.fable.R
import co.lanvizo.utils.FableLog

fun NavController.forceHomeFeedRefresh() {
    // Throws if home feed isn't on the back stack; that failure is only logged.
    try {
        getBackStackEntry(R.id.home_feed_fragment).savedStateHandle.set("force_refresh", true)
    } catch (e: Exception) {
        FableLog.e("Failed to force Home Feed to refresh", e, "ForceHomeFeedRefresh-Exception", e.toString())
    }
}

fun NavController.deletedHomeFeedItem(itemId: String) {
    // This one throws when home feed is absent.
    getBackStackEntry(R.id.home_feed_fragment).savedStateHandle.set("deleted_item_id", itemId)
}
