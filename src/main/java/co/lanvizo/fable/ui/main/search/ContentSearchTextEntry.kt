/*
 * A Compose search bar that draws a ContentSearchState and reports user actions upward as
 * ContentSearchEvent callbacks. ContentSearchTextEntry keeps its own TextFieldValue, which holds
 * the text and the cursor. It passes each edit, focus change and search key press to onEvent, and
 * the displayed state changes only when the caller supplies a new one. The decoration row holds a
 * search icon, a hint over the inner field, and a trailing slot from
 * ClearSearchButtonAndLoadingIcon. That slot shares the same text holder and focus requester, so
 * clearing can empty the field and pull focus back. The preview functions render fixed states with
 * a handler that does nothing.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ContentSearchTextEntry(state: ContentSearchState, modifier: Modifier = Modifier,
                           onEvent: (ContentSearchEvent) -> Unit) {

    // Remembered without keys, so the field is seeded only from the first state it sees. Later
    // state.query values are not copied in, and the local value decides what text and cursor are
    // shown.
    val textFieldValueState = remember {
        // An Empty state, or any state that is not ContentQuery, seeds an empty string.
        mutableStateOf(TextFieldValue((state as? ContentSearchState.ContentQuery)?.query ?: ""))
    }
    val textFieldFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // This runs on every recomposition while the flag is false. It clears focus through the focus
    // manager of the whole composition, not just this field's requester.
    if (!state.textBarFocused) {
        // Drop focus from the text entry whenever the state says it shouldn't be focused.
        focusManager.clearFocus()
    }

    BasicTextField(
        value = textFieldValueState.value, onValueChange = remember(onEvent) {
            {
                // The local value is stored before reporting, so the cursor and selection from
                // this edit survive even though only the plain text goes up in QueryEdited.
                textFieldValueState.value = it
                onEvent(ContentSearchEvent.QueryEdited(it.text))
            }
        }, modifier = modifier.onFocusChanged {
            // `state` here is the one captured when this modifier was built, so it still says
            // unfocused at the moment a tap gains focus. For example, tapping into "abc" puts the
            // cursor at index 3. `and` evaluates both sides, which gives the same result as && for
            // these two booleans.
            if (!state.textBarFocused and it.hasFocus) {
                // If our state says we're not focused but we gained focus, move the cursor to the end.
                // We don't want to move the selection to the end when search text is already focused.
                textFieldValueState.value = textFieldValueState.value.copy(
                    selection = TextRange(textFieldValueState.value.text.length)
                )
            }
            // Sent for losing focus as well as gaining it, so the caller's textBarFocused follows
            // the real focus.
            onEvent(ContentSearchEvent.TextBarFocusChanged(it.hasFocus))
        }.focusRequester(textFieldFocusRequester), textStyle = FableTextStyles.Body.m.copy(FableColors.Graphite),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = remember(onEvent) {
            // onSearch pairs with ImeAction.Search above. The event carries no text, so the caller
            // must use the query it got from QueryEdited.
            KeyboardActions(
                onSearch = {
                    onEvent(ContentSearchEvent.ImeActionPressed)
                }
            )
        }, singleLine = true, decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .wrapContentHeight()
                    .let {
                        // The background and the border share one shape so the 1dp outline follows
                        // the rounded corners. Focused means a white fill with a Graphite outline,
                        // and unfocused means a light grey fill with no outline.
                        val bgShape = RoundedCornerShape(FableDimens.grid1pt5)
                        if (state.textBarFocused) {
                            it.background(
                                color = FableColors.Legacy.White, shape = bgShape
                            ).border(width = 1.dp, color = FableColors.Graphite, shape = bgShape)
                        } else {
                            it.background(
                                color = FableColors.SilverGreyLight, shape = bgShape
                            )
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint depends only on the state subtype: grey for Empty, Graphite for
                // ContentQuery.
                BookSearchIcon(state = state)

                // weight(1f) gives this box all the width left between the icon and the square
                // trailing slot. Hint and field both sit at TopStart, so the hint lines up where
                // typing starts.
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Show hint if search field state is empty or if content search is empty
                    if (state is ContentSearchState.Empty || (state is ContentSearchState.ContentQuery && state.query.isEmpty())) {
                        // Visibility is read from the state, not from the local text, so the hint
                        // disappears only after the caller echoes a non-empty query back.
                        Text(
                            text = stringResource(state.headerHintTextResId),
                            color = FableColors.PewterGrey,
                            style = FableTextStyles.Body.m.copy(color = FableColors.Graphite)
                        )
                    }
                    // Invoke the actual inner field
                    innerTextField()
                }

                // Receives the local text holder and the focus requester so that clearing can act
                // on the field directly.
                ClearSearchButtonAndLoadingIcon(
                    state = state,
                    textFieldValueState = textFieldValueState,
                    textFieldFocusRequester = textFieldFocusRequester,
                    onEvent = onEvent
                )
            }
        })
}

@Composable
fun BookSearchIcon(state: ContentSearchState) {
    // The two paddings add up: 1.5 grid above and below, 1.5 grid before the icon and half a grid
    // before the text.
    Icon(
        modifier = Modifier.padding(
            vertical = FableDimens.grid1pt5,
            horizontal = 0.dp,
        ).padding(
            start = FableDimens.grid1pt5,
            end = FableDimens.gridHalf
        ),
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_search_black),
        contentDescription = null,
        tint = when (state) {
            is ContentSearchState.Empty -> FableColors.PewterGrey
            is ContentSearchState.ContentQuery -> FableColors.Graphite
        }
    )
}

@Composable
fun ClearSearchButtonAndLoadingIcon(
    state: ContentSearchState,
    textFieldValueState: MutableState<TextFieldValue>,
    textFieldFocusRequester: FocusRequester,
    onEvent: (ContentSearchEvent) -> Unit
) {
    // The box is as tall as the row and made square. The row's IntrinsicSize.Min height sets that
    // size, and the slot keeps the same width whether or not an icon is drawn.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        // The clear button appears only for a non-empty query in a ContentQuery state.
        if (state is ContentSearchState.ContentQuery && state.query.isNotEmpty()) {
            Icon(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_cancel_small_opaque),
                contentDescription = stringResource(id = R.string.content_description_clear_search),
                modifier = Modifier
                    .size(FableDimens.grid4)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            radius = FableDimens.grid2
                        ),
                        onClick = remember(textFieldValueState, onEvent, textFieldFocusRequester) {
                            {
                                // The local text is cleared first so the field empties at once.
                                // The caller is then told through QueryEdited(""), and focus is
                                // requested, which leads to TextBarFocusChanged(true) if the field
                                // was not focused.
                                textFieldValueState.value = textFieldValueState.value.copy(
                                    text = ""
                                )
                                onEvent(ContentSearchEvent.QueryEdited(""))
                                textFieldFocusRequester.requestFocus()
                            }
                        },
                    )
                    .padding(FableDimens.grid1),
                tint = if (state.textBarFocused) FableColors.PewterGreyLight else FableColors.Graphite
            )
        }

        // Always show the spinners if we ask for it
        if (state is ContentSearchState.ContentQuery && state.loading) {
            // This shares the centered box with the clear icon, so while loading with a non-empty
            // query both are drawn stacked.
            CircularProgressIndicator(
                modifier = Modifier.size(FableDimens.grid3),
                color = if (state.textBarFocused) FableColors.PewterGreyLight else FableColors.Graphite,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * This and the other previews fix one state and pass a handler that does nothing, so edits and
 * focus changes never change what they show.
 */
@Composable
fun PreviewBookSearchTextEntryEmpty() {
    ContentSearchTextEntry(
        state = ContentSearchState.Empty(
            headerHintTextResId = R.string.search_books_hint,
            textBarFocused = false
        ), modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(), onEvent = {}
    )
}

/**
 * Empty but focused, shown with a different hint resource.
 */
@Composable
fun PreviewBookSearchTextEntryAwaitingQuery() {
    ContentSearchTextEntry(
        state = ContentSearchState.Empty(
            headerHintTextResId = R.string.search_free_hint,
            textBarFocused = true
        ), modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(), onEvent = {}
    )
}

@Composable
fun PreviewBookSearchTextEntryLoadingFocused() {
    // A ContentQuery that is loading and focused, so the spinner and clear icon are drawn over the
    // white, outlined background.
    ContentSearchTextEntry(
        state = ContentSearchState.ContentQuery(
            textBarFocused = true,
            query = "A fun book",
            loading = true,
            books = listOf()
        ), modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(), onEvent = {}
    )
}

@Composable
fun PreviewBookSearchTextEntryLoadingUnfocused() {
    // This is the only preview wrapped in an extra Box, and it renders the unfocused loading case
    // on the grey fill.
    Box {
        ContentSearchTextEntry(
            state = ContentSearchState.ContentQuery(
                textBarFocused = false,
                query = "A fun book",
                loading = true,
                books = listOf()
            ), modifier = Modifier
                .padding(FableDimens.grid1)
                .fillMaxWidth()
                .wrapContentHeight(), onEvent = {}
        )
    }
}

@Composable
fun PreviewBookSearchTextEntryDoneFocused() {
    // Focused with loading finished, so only the clear icon shows in the trailing slot.
    ContentSearchTextEntry(
        state = ContentSearchState.ContentQuery(
            textBarFocused = true,
            query = "A fun book",
            loading = false,
            books = listOf()
        ), modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(), onEvent = {}
    )
}

@Composable
fun PreviewBookSearchTextEntryDoneUnfocused() {
    // Unfocused with loading finished, so the clear icon is tinted Graphite on the grey
    // background.
    ContentSearchTextEntry(
        state = ContentSearchState.ContentQuery(
            textBarFocused = false,
            query = "A fun book",
            loading = false,
            books = listOf()
        ), modifier = Modifier
            .padding(FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(), onEvent = {}
    )
}
