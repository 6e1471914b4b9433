package co.lanvizo.fable.ui.main

import androidx.navigation.NavController
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.booklist.MediaListDetailFragmentArgs

/**
 * Is the screen on top the detail of this book list? A null list id never matches.
 */
fun topFragmentIsRelevantBookList(navController: NavController, listId: String?): Boolean {
    val entry = navController.currentBackStackEntry ?: return false
    if (listId == null || entry.destination.id != R.id.media_list_detail_fragment) return false
    val arguments = entry.arguments ?: return false
    return MediaListDetailFragmentArgs.fromBundle(arguments).listId == listId
}
