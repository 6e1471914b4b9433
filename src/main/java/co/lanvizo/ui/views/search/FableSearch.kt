/*
 * Draws a single-line search bar in Compose from a FableSearchState and reports user actions to
 * the caller as FableSearchEvent values. FableSearch keeps its own TextFieldValue (text plus
 * cursor) in remembered state. It sends each edit, focus change and IME search press out through
 * onEvent, and expects the caller to pass back a new state. The decoration row holds three parts:
 * a leading icon, the field with a hint under it, and a square trailing slot.
 * ClearSearchButtonAndLoadingIcon fills that slot and shares the same TextFieldValue state and
 * FocusRequester, so clearing edits the field directly. Focus is also driven by state: any
 * recomposition with textBarFocused false clears focus.
 */
package co.lanvizo.ui.views.search

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun FableSearch(
    state: FableSearchState,
    @StringRes headerHintTextResId: Int,
    modifier: Modifier = Modifier,
    onEvent: (FableSearchEvent) -> Unit,
) {
    // Remembered without keys, so it is built from state only on first composition and later query
    // changes in state do not overwrite it. A non-Query state or a null query gives an empty text
    // with the cursor at 0.
    val textFieldValueState = remember {
        mutableStateOf(
            TextFieldValue(
                (state as? FableSearchState.Query)?.query.orEmpty(),
                TextRange.Zero,
            )
        )
    }
    val textFieldFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Runs on every recomposition while state says unfocused, so the caller can take focus away by
    // emitting a state with textBarFocused false.
    if (!state.textBarFocused) {
        focusManager.clearFocus()
    }
    BasicTextField(
        modifier = modifier
            .onFocusChanged {
                // Move the cursor to the end when the bar gains focus
                if (!state.textBarFocused && it.hasFocus) {
                    // state.textBarFocused still holds the value from before this change because
                    // the event is sent only below, which is what marks this as a gain of focus.
                    // For the text "Dune" the selection becomes TextRange(4), a collapsed cursor
                    // after the last letter.
                    textFieldValueState.value = textFieldValueState.value.copy(
                        selection = TextRange(textFieldValueState.value.text.length)
                    )
                }
                // The caller owns textBarFocused; this event is how it learns the field's focus,
                // and the new flag comes back through state.
                onEvent(FableSearchEvent.TextBarFocusChanged(it.hasFocus))
            }
            .focusRequester(textFieldFocusRequester),
        value = textFieldValueState.value,
        textStyle = FableTextStyles.Body.m.copy(color = FableColors.Graphite),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search,
        ),
        singleLine = true,
        keyboardActions = KeyboardActions(
            onSearch = remember<KeyboardActionScope.() -> Unit>(onEvent) {
                { onEvent(FableSearchEvent.ImeActionPressed) }
            }
        ),
        onValueChange = remember<(TextFieldValue) -> Unit>(onEvent) {
            {
                // The field shows textFieldValueState, not state.query, so without this write
                // typed characters would not appear. The lambda is remembered per onEvent, and the
                // state object it writes is stable across recompositions.
                textFieldValueState.value = it
                // Only the text is reported; selection and composition stay local to this
                // composable.
                onEvent(FableSearchEvent.QueryEdited(it.text))
            }
        },
        decorationBox = { innerTextField ->
            val shape = RoundedCornerShape(FableDimens.grid1pt5)
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .wrapContentHeight()
                    .let {
                        // Styling follows state.textBarFocused rather than the field's actual
                        // focus. When focused it has a white fill and a 1dp Graphite border;
                        // otherwise it has a light grey fill and no border.
                        if (state.textBarFocused) {
                            it.background(FableColors.White, shape)
                                .border(1.dp, FableColors.Graphite, shape)
                        } else {
                            it.background(FableColors.SilverGreyLight, shape)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon tint depends only on which state subtype is passed, so a Query with
                // empty text still gets the darker tint.
                BookSearchIcon(state = state)
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                ) {
                    // The hint is checked against the state's query, not the local text, so it
                    // disappears only once the caller reflects a QueryEdited back. It is drawn in
                    // the same Box as innerTextField, so the two overlap.
                    if (state is FableSearchState.Empty ||
                        (state is FableSearchState.Query && state.query.isEmpty())
                    ) {
                        Text(
                            text = stringResource(id = headerHintTextResId),
                            style = FableTextStyles.Body.m.copy(color = FableColors.Graphite),
                            color = FableColors.PewterGrey
                        )
                    }
                    innerTextField()
                }
                // Receives the local text state and focus requester so clearing can empty the
                // field and refocus it without waiting for the caller.
                ClearSearchButtonAndLoadingIcon(state, textFieldValueState, textFieldFocusRequester, onEvent)
            }
        }
    )
}

/**
 * Draws the leading magnifier with fixed padding, greyed for Empty and Graphite for Query. It has
 * no content description.
 */
@Composable
fun BookSearchIcon(
    state: FableSearchState,
) {
    Icon(
        modifier = Modifier
            .padding(vertical = FableDimens.grid1pt5)
            .padding(
                start = FableDimens.grid1pt5,
                end = FableDimens.gridHalf
            ),
        painter = painterResource(id = R.drawable.ic_search_black),
        tint = when (state) {
            is FableSearchState.Empty -> FableColors.PewterGrey
            is FableSearchState.Query -> FableColors.Graphite
        },
        contentDescription = null,
    )
}

/**
 * The slot is as tall as the row, and aspectRatio(1f) makes it as wide as it is tall, so the row's
 * IntrinsicSize.Min height sets its size. When the query is non-empty and loading is true, the
 * clear icon and the spinner are both drawn, centered on top of each other.
 */
@Composable
fun ClearSearchButtonAndLoadingIcon(
    state: FableSearchState,
    textFieldValueState: MutableState<TextFieldValue>,
    textFieldFocusRequester: FocusRequester,
    onEvent: (FableSearchEvent) -> Unit,
) {
    Box(
        Modifier
            .fillMaxHeight()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        if (
            state is FableSearchState.Query &&
            state.query.isNotEmpty()
        ) {
            // Remembered inside the condition, so the source and action are dropped when the query
            // becomes empty.
            val clearInteractionSource = remember { MutableInteractionSource() }
            val clearRippleIndication = ripple(
                radius = FableDimens.grid2
            )
            val clearAction: () -> Unit = remember(textFieldValueState, textFieldFocusRequester, onEvent) {
                {
                    // copy keeps the old selection, and TextFieldValue constrains it to the new
                    // text length, so a cursor at 4 in "Dune" ends at 0.
                    textFieldValueState.value = textFieldValueState.value
                        .copy(text = "",)
                    onEvent(FableSearchEvent.QueryEdited(""))
                    // Asking for focus after clearing leads to a TextBarFocusChanged(true) event
                    // if the field was not focused, through the onFocusChanged handler above.
                    textFieldFocusRequester.requestFocus()
                }
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_cancel_small_opaque),
                contentDescription = null,
                modifier = Modifier
                    .size(FableDimens.grid4)
                    .clickable(
                        interactionSource = clearInteractionSource,
                        indication = clearRippleIndication,
                        onClick = clearAction,
                    )
                    .padding(FableDimens.grid1),
                tint = if (state.textBarFocused) FableColors.PewterGreyLight
                else FableColors.Graphite
            )
        }
        // This is checked independently of the clear button, so loading shows the spinner even
        // when the query text is empty.
        if (
            state is FableSearchState.Query &&
            state.loading
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(FableDimens.grid3),
                color = if (state.textBarFocused) FableColors.PewterGreyLight
                else FableColors.Graphite,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * Each preview passes a no-op onEvent, so typing or focus events never change the state that is
 * drawn. The preview keeps showing the fixed combination given here.
 */
@Preview("Card / Empty")
@Composable
fun PreviewBookSearchTextEntryEmpty() {
    FableSearch(
        state = FableSearchState.Empty(
            textBarFocused = false,
        ),
        headerHintTextResId = R.string.search,
        modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(),
        onEvent = {}
    )
}

/**
 * textBarFocused true with an Empty state gives the white bordered style but still the grey icon
 * and the hint.
 */
@Preview("Card / Empty but Queryable")
@Composable
fun PreviewBookSearchTextEntryAwaitingQuery() {
    FableSearch(
        state = FableSearchState.Empty(
            textBarFocused = true,
        ),
        headerHintTextResId = R.string.search,
        modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(),
        onEvent = {}
    )
}

@Preview("Card / Loading / Focused")
@Composable
fun PreviewBookSearchTextEntryLoadingFocused() {
    FableSearch(
        state = FableSearchState.Query(
            query = "Something to query",
            loading = true,
            textBarFocused = true,
        ),
        headerHintTextResId = R.string.search,
        modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(),
        onEvent = {}
    )
}

@Preview("Card / Loading / !Focused")
@Composable
fun PreviewBookSearchTextEntryLoadingUnfocused() {
    // Same loading state as the previous preview but unfocused, placed in a top-start Box.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        FableSearch(
            state = FableSearchState.Query(
                query = "Something to query",
                loading = true,
                textBarFocused = false,
            ),
            headerHintTextResId = R.string.search,
            modifier = Modifier
                .padding(FableDimens.grid1)
                .fillMaxWidth()
                .wrapContentHeight(),
            onEvent = {}
        )
    }
}

@Preview("Card / Done / Focused")
@Composable
fun PreviewBookSearchTextEntryDoneFocused() {
    FableSearch(
        state = FableSearchState.Query(
            query = "Something to query",
            loading = false,
            textBarFocused = true,
        ),
        headerHintTextResId = R.string.search,
        modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(),
        onEvent = {}
    )
}

/**
 * Unfocused with text: grey fill, a Graphite clear icon, and no spinner because loading is false.
 */
@Preview("Card / Done / !Focused")
@Composable
fun PreviewBookSearchTextEntryDoneUnfocused() {
    FableSearch(
        state = FableSearchState.Query(
            query = "Something to query",
            loading = false,
            textBarFocused = false,
        ),
        headerHintTextResId = R.string.search,
        modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(),
        onEvent = {}
    )
}
