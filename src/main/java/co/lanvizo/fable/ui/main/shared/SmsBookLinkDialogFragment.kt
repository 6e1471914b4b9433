package co.lanvizo.fable.ui.main.shared

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getCurrentUser
import co.lanvizo.data.OwnedBook
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogSmsBookLinkBinding
import co.lanvizo.fable.ui.main.util.PhoneRegion
import co.lanvizo.fable.ui.main.util.assemblePhoneNumber
import co.lanvizo.fable.ui.main.util.getBestRegion
import co.lanvizo.fable.ui.main.util.getSupportedRegionsSorted
import co.lanvizo.fable.ui.main.util.inferDefaultRegion
import co.lanvizo.fable.ui.main.util.isValidNumberSafe
import co.lanvizo.fable.ui.main.util.parseSafe
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadBookCover
import co.lanvizo.utils.stripNonDigits
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Full-screen dialog that texts a link for a book to a phone number. It pre-fills the number from
 * the current user and closes once the book is owned.
 */
class SmsBookLinkDialogFragment : DialogFragment(), CoroutineScope {

    companion object {
        /**
         * Milliseconds the send button stays disabled after a send (3000 = 3 s).
         */
        const val RESTORE_SEND_BUTTON_DELAY = 3000L
    }

    // Coroutines launched by this dialog are tied to the view lifecycle
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: SmsBookLinkDialogFragmentArgs by navArgs()

    private val sharedModel: SharedViewModel by activityViewModels()

    /**
     * Resolved once, when the fragment is constructed.
     */
    private val databaseRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository

    private var binding: DialogSmsBookLinkBinding? = null

    private lateinit var regions: List<PhoneRegion>

    private lateinit var currentRegion: PhoneRegion

    private lateinit var phoneUtil: PhoneNumberUtil

    private var currentNumber: String = ""
    /**
     * Tri-state: null means not yet known to be invalid, so the number is not shown red. It only
     * becomes true or false once the number has been valid at least once.
     */
    private var currentNumberIsValid: Boolean? = null
    // To prevent the onEditorAction keyboard enter event from firing on focus, we disable it until
    // we first detect that the number becomes valid. Then any time it becomes invalid we re-disable it.
    private var allowImeSend: Boolean = false

    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_FullScreenDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        phoneUtil = PhoneNumberUtil.createInstance(context)
        regions = phoneUtil.getSupportedRegionsSorted()
        // If the user's stored number fails to parse, this inferred region stays selected and
        // currentNumber stays empty.
        currentRegion = phoneUtil.inferDefaultRegion()

        // Pre-fill the user's phone number with a good guess
        val user = Common.state.getCurrentUser()
        val phone = user.phone_number

        val number = phoneUtil.parseSafe(
            phone,
            currentRegion.regionCode,
        )

        // Attempt to further refine the region and phone number
        if (number != null) {
            currentRegion = number.getBestRegion(
                this.currentRegion,
                this.regions,
            )

            // Only the national part is kept. The calling code comes from currentRegion when the
            // link is sent.
            currentNumber = number.nationalNumber.toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val bookId = args.book.id

        // Close the dialog as soon as the book becomes owned
        launch {
            // Cancelled with the view lifecycle, so nothing is dismissed after the view is
            // destroyed.
            databaseRepository.getStoredOwnedBookFlow(bookId).collect { book ->
                if (book?.status == OwnedBook.Status.Owned.value) dismiss()
            }
        }

        // Inflate ViewBinding using generated class
        val binding = DialogSmsBookLinkBinding.inflate(inflater, container, false)
        this.binding = binding

        // Update the view with personalized messaging based on the book ID
        updateBookViews(binding, bookId)

        // Setup the country code spinner
        with(binding.countrySpinner) {
            // Reuses an adapter the spinner already has rather than replacing it.
            val adapter = adapter ?: CountryCodeSpinnerAdapter(this@SmsBookLinkDialogFragment.regions)
            setAdapter(adapter)
            setSelection(this@SmsBookLinkDialogFragment.regions.indexOf(currentRegion))
            // Set after setSelection. Any later selection replaces currentRegion and re-checks the
            // number under that region.
            onItemSelectedListener = buildItemSelectedListener()
        }

        // Setup the phone number entry field
        with(binding.phoneNumberText){
            // Added before setText so the pre-filled number is formatted too.
            addTextChangedListener(PhoneNumberFormattingTextWatcher())
            setText(currentNumber)
            // Added after setText, so pre-filling does not run the validity check. That check runs
            // once, explicitly, after setup.
            addTextChangedListener(buildTextWatcher())
            // Setup the IME Send button for the keyboard
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND && allowImeSend && binding.sendLinkButton.isEnabled) {
                    // Goes through the same listener as a tap, so a keyboard send behaves exactly
                    // like the button.
                    binding.sendLinkButton.callOnClick()
                    true
                } else { false }
            }
        }

        // Setup the primary call to action to send the link if possible
        with(binding.sendLinkButton) {
            setOnClickListener(buildSendLinkClickListener(binding, bookId))
        }

        // Setup the "Not now" button to dismiss and do nothing
        with(binding.notNowButton) {
            setOnClickListener { dismiss() }
        }

        // Setup the backdrop to dismiss the modal if the user taps outside the content.
        with(binding.root) {
            setOnClickListener { dismiss() }
        }

        // Ensures the enabled state of button and color of number as valid/invalid
        updateUIComponents(currentNumber)

        // Analytics
        Common.track(FableAnalytics.Sms.PurchaseBookModalDisplayed(
            args.book,
            args.origin,
        ))

        // Return the outermost fragment container view of this new instance
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later calls to updateUIComponents only update state, because they skip the view while
        // binding is null.
        binding = null
    }

    private fun updateBookViews(binding: DialogSmsBookLinkBinding, bookId: String) {
        launch {
            val ownedBook = sharedModel.getOwnedBook(bookId)

            // A missing owned book (null) gets the non-sample texts.
            val titleResource = when (ownedBook?.isSample()) {
                true -> R.string.sms_book_link_header_sample
                else -> R.string.sms_book_link_header
            }

            val subtitleResource = when (ownedBook?.isSample()) {
                true -> R.string.sms_book_link_purchase_required_sample
                else -> R.string.sms_book_link_purchase_required
            }

            binding.title.setText(titleResource)
            binding.subtitle.setText(subtitleResource)

            val book = sharedModel.getBook(bookId)

            book?.let {
                binding.bookCoverImage.loadBookCover(book.cover_image_small)
            }
        }


    }

    private fun updateUIComponents(number: String) {
        // Only digits are stored, because the formatting watcher inserts separators into the field
        // text.
        this.currentNumber = number.stripNonDigits()
        val parsed = this.phoneUtil.parseSafe(
            this.currentNumber,
            this.currentRegion.regionCode,
        )
        this.currentNumberIsValid = when {
            // Only this branch can turn null into a known state. Until a valid number is seen, an
            // invalid one stays null and is not shown as an error.
            this.phoneUtil.isValidNumberSafe(parsed) -> true
            // Once a number has been evaluated, an invalid one is marked false
            this.currentNumberIsValid != null -> false
            else -> null
        }

        binding?.let {
            // Color the phone number red only when it is known to be invalid
            it.phoneNumberText.setTextColor(
                it.root.context.getColor(
                    when (this.currentNumberIsValid) {
                        false -> co.lanvizo.ui.R.color.fable_primary_red
                        else -> co.lanvizo.ui.R.color.default_text_color
                    }
                )
            )

            // Enable the send button ONLY when the number is valid
            it.sendLinkButton.isEnabled = when (this.currentNumberIsValid) {
                true -> true
                else -> false
            }

            // Only allow the IME send key to submit the number when it is valid
            this.allowImeSend = this.currentNumberIsValid == true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    private fun buildSendLinkClickListener(
        binding: DialogSmsBookLinkBinding,
        bookId: String,
    ): View.OnClickListener = View.OnClickListener {
        // Hide the keyboard on send click
        Common.dispatch(FableAction.UI.HideKeyboard(binding.root.windowToken))

        launch {
            // Update the button's label to reflect that the link has been sent
            with(binding) {
                sendLinkButton.setText(R.string.sms_book_link_sent)
                notNowButton.setText(R.string.sms_book_link_done)
                // Disabled before the dispatch so a second tap or IME send cannot resend during
                // the delay.
                sendLinkButton.isEnabled = false
            }

            // Dispatch the send action
            Common.dispatch(
                FableAction.BookAction.SendBookLinkSms(
                    assemblePhoneNumber(
                        currentRegion.callingCode,
                        currentNumber,
                    ),
                    bookId,
                    args.origin,
                )
            )

            // Keep the UI disabled for a few seconds...
            delay(RESTORE_SEND_BUTTON_DELAY)

            // Then re-enable and flip to the "send again" label
            with(binding.sendLinkButton) {
                setText(R.string.sms_book_link_send_again)
                // Re-enabled after the delay only if the number is currently valid. The "Not now"
                // button keeps its "done" label.
                isEnabled = currentNumberIsValid == true
            }


        }
    }

    private fun buildTextWatcher(): TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.let { updateUIComponents(it.toString()) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // This space intentionally blank
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This space intentionally blank
        }
    }

    private fun buildItemSelectedListener(): AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                currentRegion = regions[pos]
                updateUIComponents(currentNumber)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // This space intentionally blank
            }
        }

}
