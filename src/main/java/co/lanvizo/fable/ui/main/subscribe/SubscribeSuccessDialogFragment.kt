/*
 * Shows a confirmation dialog after subscribing. When the navigation arguments carry a club, it
 * inflates the club invite layout and names that club in its description; otherwise it inflates
 * the plain layout. In both cases the action button closes the dialog.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogSubscriptionSuccessBinding
import co.lanvizo.fable.databinding.DialogSubscriptionSuccessFromClubInviteBinding

class SubscribeSuccessDialogFragment : DialogFragment()  {

  /**
   * navArgs builds the arguments from the fragment's Bundle on first access and throws if the
   * fragment has no arguments.
   */
  private val args: SubscribeSuccessDialogFragmentArgs by navArgs()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The layout is chosen by args.club alone. The !! below is needed because args is a delegated
    // property, which Kotlin will not smart cast after the null check.
    val binding: ViewBinding = if (args.club != null) {
      DialogSubscriptionSuccessFromClubInviteBinding.inflate(inflater, container, false).also { viewBinding ->
        val club = args.club!!
        viewBinding.subscribeSuccessDescription.text =
          getString(R.string.subscribe_success_club_description, club.title)
        viewBinding.subscribeSuccessAction.setOnClickListener { dismiss() }
      }
    } else {
      DialogSubscriptionSuccessBinding.inflate(inflater, container, false).also { viewBinding ->
        viewBinding.subscribeSuccessAction.setOnClickListener { dismiss() }
      }
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Clears the dialog window's background so only the inflated layout's own drawing shows around
    // its content.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }
}
