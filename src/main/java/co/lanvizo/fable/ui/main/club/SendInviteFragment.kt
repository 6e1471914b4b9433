/*
 * Lets the user share or copy a club's invite link, or go straight on to the club. The share and
 * copy buttons each set a pending-action flag, make both buttons unclickable and dispatch an
 * action that asks for the club's invite. The state observer then finds the club's inviteUrl,
 * carries out whichever action is pending, clears its flag and makes the buttons clickable again.
 * The binding exists only between onCreateView and onDestroyView, so setButtonsEnabled has no
 * effect while there is no view.
 */
package co.lanvizo.fable.ui.main.club

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.getClubByClubId
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentSendInviteBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.IntentUtils

class SendInviteFragment : Fragment() {

    private var binding: FragmentSendInviteBinding? = null
    val sharedModel: SharedViewModel by activityViewModels()

    private val args: SendInviteFragmentArgs by navArgs()

    /**
     * Set by the button listeners and cleared by the observer; the observer checks share first, so
     * only one action runs per state update.
     */
    private var inviteShareClicked = false
    private var inviteUrlClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val fragmentBinding = FragmentSendInviteBinding.inflate(inflater, container, false)

        // The invite URL arrives through the state once the invite has been created
        sharedModel.state.observe(viewLifecycleOwner) { appState ->
            getClubByClubId(appState, args.club.id)?.inviteUrl?.let { inviteUrl ->
                if (inviteShareClicked) {
                    // Clearing the flag before acting means later state updates that still carry
                    // the same inviteUrl trigger nothing.
                    inviteShareClicked = false
                    IntentUtils.shareText(requireContext(), inviteUrl)
                    setButtonsEnabled(true)
                } else if (inviteUrlClicked) {
                    inviteUrlClicked = false

                    // The link goes to the system clipboard as plain text, with send_invite_label
                    // as the clip's label.
                    val clipboard: ClipboardManager =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(getString(R.string.send_invite_label), inviteUrl)
                    clipboard.setPrimaryClip(clip)

                    // Confirms the copy through the shared snackbar action instead of showing a
                    // snackbar from this fragment.
                    Common.dispatch(
                        FableAction.UI.ShowSnackbar(
                            icon = co.lanvizo.ui.R.drawable.ic_success_check_green,
                            messageRes = R.string.send_invite_link_copied,
                            actionRes = R.string.send_invite_snack_action
                        ))
                    setButtonsEnabled(true)
                }
            }
        }

        fragmentBinding.sendInviteShareVia.setOnClickListener {
            inviteShareClicked = true
            // Blocks a second tap while the invite is being fetched; the buttons become clickable
            // again only when the observer sees an inviteUrl for this club.
            setButtonsEnabled(false)
            Common.dispatch(FableAction.ClubInviteAction.CheckCreateInviteAction(args.club))
        }

        fragmentBinding.sendInviteCopyLink.setOnClickListener {
            inviteUrlClicked = true
            setButtonsEnabled(false)
            Common.dispatch(FableAction.ClubInviteAction.CheckCreateInviteAction(args.club))
        }

        fragmentBinding.sendInviteLater.setOnClickListener {
            Common.dispatch(FableNavigation.GoToClubFromSendInvite(args.club))
        }

        binding = fragmentBinding

        return fragmentBinding.root
    }

    /**
     * Changes only isClickable, not isEnabled; the null-safe calls make this do nothing once the
     * view is destroyed.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding?.sendInviteShareVia?.isClickable = enabled
        binding?.sendInviteCopyLink?.isClickable = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views when the view is destroyed; the observer, tied to viewLifecycleOwner,
        // stops at the same point.
        binding = null
    }
}
