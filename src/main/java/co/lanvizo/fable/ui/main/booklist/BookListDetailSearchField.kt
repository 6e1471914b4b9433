/*
 * Renders a single-line outlined search box whose text lives in caller-owned state, so the caller
 * can read or clear it, and forwards each edit as a query event.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Search box above the books of a list. Every change of the text is sent as a new query.
 */
@Composable
internal fun BookListDetailSearchField(
    searchText: MutableState<String?>,
    onEvent: (BookListDetailEvent) -> Unit,
) {
    // A null text shows as an empty field; each edit is written to the state before the event is
    // sent, so the field shows the typed text even before the event is handled.
    OutlinedTextField(
        value = searchText.value.orEmpty(),
        onValueChange = {
            searchText.value = it
            onEvent(BookListDetailEvent.OnSearchQueryChanged(it))
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid1),
        textStyle = FableTextStyles.Body.m,
        placeholder = ComposableSingletonsBookListDetailKt.`lambda-1`,
        leadingIcon = ComposableSingletonsBookListDetailKt.`lambda-2`,
        singleLine = true,
    )
}
