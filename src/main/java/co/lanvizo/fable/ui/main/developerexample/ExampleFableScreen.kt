/*
 * Draws the developer example screen from an ExampleFragmentState: a back button that emits
 * OnBackButtonClick, then either a progress spinner or a lazily composed list of strings. Which of
 * the two appears depends only on isLoading, so dataList is not shown while loading.
 */
package co.lanvizo.fable.ui.main.developerexample

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

/**
 * The example screen: a back button, then a spinner while loading, otherwise the data list.
 */
@Composable
fun ExampleFableScreen(state: ExampleFragmentState, onEvent: (ExampleFableEvent) -> Unit) {
    Column(Modifier.fillMaxSize()) {
        IconButton(onClick = { onEvent(ExampleFableEvent.OnBackButtonClick) }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.padding(FableDimens.grid2))
        } else {
            LazyColumn {
                // items composes rows lazily, one Text per string, so only visible rows are built;
                // an empty list leaves the area blank.
                items(state.dataList) { item ->
                    Text(item, Modifier.padding(FableDimens.grid2))
                }
            }
        }
    }
}
