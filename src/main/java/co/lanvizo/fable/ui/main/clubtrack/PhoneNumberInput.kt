/*
 * Shows a phone-number entry (country spinner, number field, send button) by inflating a
 * view-binding layout inside Compose, and reports each user action to `onEvent` as a
 * `ClubTrackUpsellEvent`. The inflate block runs once. It wires the listeners and seeds the
 * spinner and field from `state`. The update block runs on every recomposition and reapplies only
 * what depends on `state.isValid`: text color, button enablement and the keyboard send handler.
 * Later changes to `state.number` or `state.selectedRegion` are not pushed back into the views.
 */
package co.lanvizo.fable.ui.main.clubtrack

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidViewBinding
import co.lanvizo.fable.databinding.PhoneNumberInputLayoutBinding
import co.lanvizo.fable.ui.main.shared.CountryCodeSpinnerAdapter
import co.lanvizo.fable.ui.main.util.PhoneRegion
import co.lanvizo.ui.R

@Preview(showBackground = true)
@Composable
fun PhoneNumberInputPreview() {
    // Passes a null watcher, so the preview shows the number without phone formatting.
    val regionUs = PhoneRegion(1, "us")
    PhoneNumberInput(
        modifier = Modifier,
        onEvent = {},
        onFocusEvent = {},
        state = ClubTrackUpsellSmsState(
            isValid = true,
            regions = listOf(regionUs),
            selectedRegion = regionUs,
            number = "555-555-5555",
        ),
        watcher = null,
    )
}

@Composable
fun PhoneNumberInput(
    modifier: Modifier,
    onEvent: (event: ClubTrackUpsellEvent) -> Unit,
    onFocusEvent: () -> Unit,
    state: ClubTrackUpsellSmsState,
    watcher: TextWatcher? = PhoneNumberFormattingTextWatcher(),
) {
    AndroidViewBinding({ inflater, parent, attachToParent ->
        PhoneNumberInputLayoutBinding.inflate(inflater, parent, attachToParent).apply {
            countrySpinner.apply {
                // Keeps any adapter already set. Otherwise it builds one from `state.regions`,
                // whose order must match the positions the listener looks up.
                adapter = adapter ?: CountryCodeSpinnerAdapter(state.regions)
                // `indexOf` returns -1 when `selectedRegion` is not in `regions`.
                setSelection(state.regions.indexOf(state.selectedRegion))
                onItemSelectedListener = buildItemSelectedListener(onEvent, state.regions)
            }

            phoneNumberText.apply {
                // Added before `setText` so the seeded number also passes through the formatter. A
                // null watcher skips formatting.
                watcher?.let { addTextChangedListener(it) }
                setText(state.number)
                // Added after `setText`, so seeding the field does not send a `PhoneNumberUpdate`
                // for the initial value.
                addTextChangedListener(buildTextWatcher(onEvent))
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        onFocusEvent()
                    }
                }
            }

            sendLinkButton.setOnClickListener {
                onEvent(ClubTrackUpsellEvent.SendSms)
            }
        }
    }, modifier) {
        phoneNumberText.apply {
            // Set again on each update, so the lambda reads the current `state.isValid` rather
            // than the value captured at inflation.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND &&
                    state.isValid
                ) {
                    // Returning true consumes the send action. When the input is invalid, false
                    // leaves it to the default handling.
                    onEvent(ClubTrackUpsellEvent.SendSms)
                    return@setOnEditorActionListener true
                }
                false
            }

            val color = if (state.isValid) {
                R.color.default_text_color
            } else {
                R.color.fable_primary_red
            }

            // `getColor` turns the resource id into a color int.
            setTextColor(root.context.getColor(color))
        }
        sendLinkButton.isEnabled = state.isValid
    }
}

private fun buildItemSelectedListener(
    onEvent: (event: ClubTrackUpsellEvent) -> Unit,
    regions: List<PhoneRegion>,
) = object : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Looks up the region by spinner position in the same list the adapter was built from.
        onEvent(ClubTrackUpsellEvent.PhoneNumberUpdate(
            region = regions[position]
        ))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

private fun buildTextWatcher(onEvent: (event: ClubTrackUpsellEvent) -> Unit) = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Sends the whole current text on each edit, including any changes made by the formatting
        // watcher. A null editable sends nothing.
        editable?.toString()?.let {
            onEvent(ClubTrackUpsellEvent.PhoneNumberUpdate(
                number = it
            ))
        }
    }
}
