package co.lanvizo.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Attach all [scrollListeners] to the current [RecyclerView].
 */
fun RecyclerView.addScrollListeners(scrollListeners: List<RecyclerView.OnScrollListener>) {
  // Listeners are attached in list order; an empty list attaches nothing.
  scrollListeners.forEach { addOnScrollListener(it) }
}

/**
 * Remove all [scrollListeners] from the current [RecyclerView].
 */
fun RecyclerView.removeScrollListeners(scrollListeners: List<RecyclerView.OnScrollListener>) {
  // Pass the same listener objects that were given to addScrollListeners.
  scrollListeners.forEach { removeOnScrollListener(it) }
}
