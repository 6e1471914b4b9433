/*
 * Shows a bottom sheet of the club members who highlighted a passage: up to four avatars, their
 * names, and a discussion button labelled with the comment count. Arguments read in onCreate fill
 * an activity-scoped view model. The view then re-renders when the member flow emits or the
 * highlight LiveData changes. The shared-state observer re-reads the grouped highlight from the
 * repository and stores it only when it differs, which triggers that render. Dismissing the sheet
 * clears the reader's selection.
 */
package com.gallelio.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.utils.isNotNullOrEmpty
import com.gallelio.R
import com.gallelio.databinding.FragmentClubHighlightDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ClubHighlightDetailFragment(
    private val appStateRepository: AppStateRepository = AppStateRepository()
): BottomSheetDialogFragment(), CoroutineScope {

    val viewModel: ClubHighlightDetailViewModel by activityViewModels()
    val sharedModel: SharedViewModel by activityViewModels()

    /**
     * Tied to the view lifecycle, so coroutines launched in onCreateView are cancelled when the
     * view is destroyed, and reading this outside the view's lifetime throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Callers must supply the highlight and club id; if either is absent, the non-null
            // cast throws.
            viewModel.concreteHighlight = it.getSerializable(CONCRETE_HIGHLIGHT) as ReaderHighlightImpl
            viewModel.clubId = it.getSerializable(CLUB_ID) as String
            viewModel.isMiniReader = it.getBoolean(IS_MINI_READER)
        }
        setStyle(STYLE_NORMAL, co.lanvizo.ui.R.style.BottomSheetStyleRounded)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentClubHighlightDetailBinding.inflate(layoutInflater, container, false)
        sharedModel.state.observe(viewLifecycleOwner) {
            // Refresh the highlight from the latest app state
            val freshGroupedHighlight = appStateRepository.getGroupedHighlight(viewModel.concreteHighlight?.clubBookId, viewModel.concreteHighlight?.fableHighlightId)
            // Skipping an equal value avoids firing the clubHighlight observer again for an
            // identical render.
            if (viewModel.clubHighlight.value != freshGroupedHighlight) {
                viewModel.clubHighlight.value = freshGroupedHighlight
            }
            viewModel.clubHighlight.value
        }
        launch { viewModel.getClubMembers { } }
        launch {
            viewModel.members
                .collect {
                    // Each member emission re-reads the highlight from the repository rather than
                    // the view model, so avatars reflect both the newest members and the newest
                    // highlight.
                    val groupedHighlight = appStateRepository.getGroupedHighlight(
                        viewModel.concreteHighlight?.clubBookId,
                        viewModel.concreteHighlight?.fableHighlightId
                    )
                    updateUi(binding, groupedHighlight)
                }
        }
        viewModel.clubHighlight.observe(viewLifecycleOwner) { clubHighlight ->
            clubHighlight?.let { updateUi(binding, it) }
        }
        binding.startDiscussionButton.setOnClickListener {
            viewModel.startDiscussion()
        }
        return binding.root
    }

    private fun updateUi(binding: FragmentClubHighlightDetailBinding, clubHighlight: GroupedHighlight?) {

        // Keeps member-list order, not highlighter-id order; a null highlight matches nobody and
        // hides every avatar.
        val highlighterList = viewModel.members.value.filter {
            it.id in (clubHighlight?.highlight_user_ids ?: emptyList())
        }
        viewModel.highlighterList = highlighterList

        val images = arrayOf(binding.userImage1, binding.userImage2, binding.userImage3, binding.userImage4)
        // With three highlighters, slots one to three show avatars and slot four is GONE; with
        // six, only the first four appear, though all six names are listed.
        images.forEachIndexed { index, imageView ->
            val member = viewModel.highlighterList.getOrNull(index)
            if (member != null) {
                imageView.visibility = View.VISIBLE
                imageView.loadProfileImage(member.pic)
                imageView.contentDescription = getString(co.lanvizo.ui.R.string.cd_user_name_avatar, member.display_name)
            } else {
                imageView.visibility = View.GONE
            }
        }

        // joinToString separates names with ", "; an empty list gives "", which becomes null here,
        // so the previous text stays.
        val names = viewModel.highlighterList.map { it.display_name }.joinToString().let { names ->
            names.takeIf { it.isNotNullOrEmpty() }
        }
        if (names != null) { binding.highlighterNameText.text = names }

        if (viewModel.isMiniReader) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.startDiscussionButton.visibility = View.INVISIBLE
        } else {
            // A reply_count of 3 yields the plural string for 3; a missing thread counts as 0 and
            // shows the add-comment label.
            val commentCount = clubHighlight?.thread?.reply_count ?: 0
            if (commentCount > 0) {
                binding.startDiscussionButton.text = resources.getQuantityString(R.plurals.numberOfComments, commentCount, commentCount)
            } else {
                binding.startDiscussionButton.text = resources.getText(co.lanvizo.ui.R.string.chat_add_comment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing the sheet clears the reader's text selection.
        FableReaderRedux.dispatch(FableReaderAction.ClearSelection)
    }

    companion object {
        private const val IS_MINI_READER = "isMiniReader"
        private const val CLUB_ID = "clubId"
        private const val CONCRETE_HIGHLIGHT = "readerHighlightImpl"
    }

}
