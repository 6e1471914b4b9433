package co.lanvizo.core.chatmessage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun NoMessagesView(modifier: Modifier = Modifier) {
    // The interop connection lets this list share nested scrolling with an enclosing View-based
    // scrolling parent. It still fills the space and centres its items.
    LazyColumn(
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        state = rememberLazyListState(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item(
            content = {

            }
        )
        item(
            content = {

            }
        )
        item(
            content = {

            }
        )
    }
}

@Composable
@Preview
fun NoMessagesPreview() {
    NoMessagesView()
}
