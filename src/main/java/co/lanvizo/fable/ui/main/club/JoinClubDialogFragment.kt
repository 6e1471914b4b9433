/*
 * Shows a join-club prompt filled from navigation arguments: the club title, its creator's picture
 * and name, a border tinted by the club theme, and a moderator label. Tapping join dismisses the
 * dialog first and then dispatches a public-club join carrying the club id, the follow-up action
 * and the analytics origin. The other button only dismisses. The fragment must be opened with its
 * arguments supplied, because they are read through navArgs.
 */
package co.lanvizo.fable.ui.main.club

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs

import co.lanvizo.common.Common
import co.lanvizo.fable.databinding.DialogJoinClubBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.toActionedBy
import co.lanvizo.ui.R
import co.lanvizo.uiutils.ClubUtils

class JoinClubDialogFragment : DialogFragment() {

    /**
     * Parsed lazily from the fragment's arguments on first access. Reading it throws if a required
     * entry is missing (see fromBundle).
     */
    private val args: JoinClubDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is created, so the no-title style and theme apply to
        // it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Fable_BasicDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DialogJoinClubBinding.inflate(inflater, container, false)

        val club = args.club

        binding.apply {
            joinClubReadingClubTitle.text = club.title
            joinClubModProfile.loadProfileImage(club.creator.pic_resize)
            joinClubModBorder.setColorFilter(ClubUtils.getCorrespondingColor(root.context, club.theme))
            joinClubModeratorName.text = club.creator.display_name
            joinClubModeratedBy.text = club.moderatorType.toActionedBy(resources)

            joinClubAction.setOnClickListener {
                dismiss()

                // postJoinAction may be null and is passed through unchanged.
                Common.dispatch(
                    FableAction.ClubAction.JoinPublicClub(
                        club.id,
                        args.postJoinAction,
                        args.origin
                    )
                )
            }

            joinClubDismiss.setOnClickListener {
                dismiss()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the window's default background so only the inflated layout's own shapes show
        // around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
