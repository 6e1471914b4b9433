/*
 * Hosts the no-friends Compose screen in a fragment whose view is a fresh ComposeView. It passes
 * the fragment-scoped view model's referral link text to the screen and forwards every screen
 * event to that view model's handleEvent.
 */
package co.lanvizo.goodreads.nofriends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

class NoFriendsFragment: Fragment() {
  private val viewmodel by viewModels<NoFriendsViewModel>()
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
    setContent {
      NoFriendsScreen(
        inviteLink = viewmodel.referralLinkText,
        onEvent = { viewmodel.handleEvent(it) }

      )
    }
  }
}
