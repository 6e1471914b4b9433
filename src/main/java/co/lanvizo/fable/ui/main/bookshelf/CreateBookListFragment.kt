/*
 * Shows a form that creates a new book list or edits the one passed in as a navigation argument.
 * onCreateView inflates the binding, fills the fields from listToEdit when present, and tracks the
 * privacy switch in listPrivacy. The done button takes one of three paths: a system list only gets
 * a privacy update and navigation back, any other existing list is edited, and with no list a new
 * one is created. The create and edit calls run in coroutines bound to the view lifecycle. System
 * lists also get their title and description fields greyed out and disabled.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentNewBookListBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadImage
import co.lanvizo.uiutils.BookListDetailsModule
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.toEditable
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreateBookListFragment : Fragment(), CoroutineScope {
    lateinit var binding: FragmentNewBookListBinding
    private val args: CreateBookListFragmentArgs by navArgs()
    /**
     * Read at each launch call from the click handlers, so those coroutines are cancelled when the
     * fragment's view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    /**
     * Holds "everyone" or "me". It starts as "everyone", is replaced by the edited list's privacy,
     * and is then changed by the switch.
     */
    var listPrivacy = "everyone"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewBookListBinding.inflate(inflater, container, false)

        // Lists without a cover, and new lists, fall back to the image named by a string resource.
        binding.listImage.loadImage(
            args.listToEdit?.coverImage ?: getString(R.string.book_list_empty_graphic)
        )

        args.listToEdit?.apply {
            binding.listTitle.text = name
            binding.listCoverCard.setCardBackgroundColor(backgroundColor)
            binding.listTitleEditText.text = name.toEditable()
            binding.listDescriptionEditText.text = description.toEditable()
            listPrivacy = privacy
            // The switch is set before its listener is attached below, so restoring the state does
            // not overwrite listPrivacy with the switch's mapping.
            binding.privacySwitch.isChecked = isPrivate
            if (type == "system") disableViewsForSystemLists(binding, this)
        }

        // Checked maps to "me" and unchecked to "everyone"; this value is sent on save.
        binding.privacySwitch.setOnCheckedChangeListener { _, isChecked ->
            listPrivacy = if (isChecked) "me" else "everyone"
        }

        binding.upButton.setOnClickListener {
            Common.dispatch(FableNavigation.GoBack)
        }
        binding.doneButton.setOnClickListener {
            if (args.listToEdit != null) {
                args.listToEdit?.apply {
                    // System lists keep their name and description, so only the privacy is saved.
                    // The update is dispatched to run with a view on the main scope, and GoBack is
                    // dispatched right after without waiting for it.
                    if (type == "system") {
                        Common.dispatch(FableAction.UI.ExecuteWithMainScope { view ->
                            BookListDetailsModule(view).updateListPrivacy(
                                this@apply,
                                listPrivacy
                            )
                        })
                        Common.dispatch(FableNavigation.GoBack)
                    } else {
                        // Sends the current field text. A list with no media type is saved as a
                        // book list.
                        launch {
                            BookListDetailsModule(binding.root).editBookList(
                                origin = args.origin,
                                listId = id,
                                listTitle = binding.listTitleEditText.text.toString(),
                                listDescription = binding.listDescriptionEditText.text.toString(),
                                privacy = listPrivacy,
                                mediaType = mediaType?.dbName ?: MediaType.book.dbName
                            )
                        }
                    }
                }
            } else {
                // Only the argument value "watch" picks MediaType.watch; any other value,
                // including null, creates a book list. Errors are anchored to the fragment's view
                // as it is at click time.
                launch {
                    BookListDetailsModule(binding.root).createBookList(
                        origin = args.origin,
                        listTitle = binding.listTitleEditText.text.toString(),
                        listDescription = binding.listDescriptionEditText.text.toString(),
                        bookIdToAdd = args.bookIdToAdd,
                        privacy = listPrivacy,
                        mediaType = if (args.mediaType == "watch") MediaType.watch else MediaType.book,
                        errorMessageAnchorView = view
                    )
                }
            }
        }
        return binding.root
    }

    /**
     * Styles the two text fields to look read-only and blocks editing, for lists the user cannot
     * rename.
     */
    private fun disableViewsForSystemLists(
        binding: FragmentNewBookListBinding,
        list: UserBookListV2
    ) {
        val colorDisabledDark = ContextCompat.getColor(requireContext(), co.lanvizo.ui.R.color.ui_grey_medium_dark)
        binding.listNameLabel.setTextColor(colorDisabledDark)
        binding.listDescriptionLabel.setTextColor(colorDisabledDark)

        //color for box stroke/box
        val boxStrokeColor =
            ContextCompat.getColor(requireContext(), co.lanvizo.ui.R.color.ui_grey_medium_light)
        // Kept as a resource id rather than a resolved colour, because
        // setBoxBackgroundColorResource takes an id.
        val boxFillColor = co.lanvizo.ui.R.color.ui_grey_light
        val colorDisabledLight = ContextCompat.getColor(requireContext(), co.lanvizo.ui.R.color.ui_grey_medium)
        val paddingInPx = resources.getDimensionPixelSize(co.lanvizo.ui.R.dimen.grid_1)

        //set colours to box
        binding.listNameLayout.apply {
            setBoxBackgroundColorResource(boxFillColor)
            boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_FILLED
            setBoxStrokeColor(boxStrokeColor)
            // With the floating hint off, the label views above carry the field names.
            isHintEnabled = false
        }
        binding.listDescriptionLayout.apply {
            setBoxBackgroundColorResource(boxFillColor)
            boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_FILLED
            setBoxStrokeColor(boxStrokeColor)
            isHintEnabled = false
        }

        //disable fields
        binding.listTitleEditText.apply {
            setTextColor(colorDisabledLight)
            isEnabled = false
            // Sets grid_1 padding on the start, top and end sides and keeps the field's existing
            // bottom padding.
            setPadding(
                paddingInPx,
                paddingInPx,
                paddingInPx,
                paddingBottom
            )
            backgroundTintList = null
        }
        binding.listDescriptionEditText.apply {
            setTextColor(colorDisabledLight)
            isEnabled = false
            setPadding(
                paddingInPx,
                paddingInPx,
                paddingInPx,
                paddingBottom
            )
            backgroundTintList = null
            // An empty or null description shows the field's hint as its text, so the disabled box
            // is not blank.
            setText(
                if (list.description.isNotNullOrEmpty()) {
                    list.description.toEditable()
                } else {
                    SpannableStringBuilder(hint)
                }
            )
        }
    }
}
