/*
 * Offers the screen's only outgoing navigation action, to search, which carries no arguments.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class PollCreateFragmentDirections private constructor() {
  companion object {
    fun pollToSearch(): NavDirections = ActionOnlyNavDirections(R.id.poll_to_search)
  }
}
