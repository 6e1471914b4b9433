package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.data.GenreWithCount
import co.lanvizo.ui.FableDimens
import com.google.accompanist.flowlayout.FlowRow

/**
 * The genres as bubbles, in the given order. A bubble is selected when its id is in
 * selectedGenreIds; a tap reports the genre's id through onSelect.
 */
@Composable
fun GenreSection(
    options: Set<GenreWithCount>,
    modifier: Modifier = Modifier,
    selectedGenreIds: Set<String>,
    onSelect: (String) -> Unit,
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        mainAxisSpacing = FableDimens.grid1,
        crossAxisSpacing = FableDimens.grid1pt5,
    ) {
        options.forEach {
            NuxGenreBubble(
                it.name,
                selected = selectedGenreIds.contains(it.id),
                onClick = { onSelect(it.id) }
            )
        }
    }
}
