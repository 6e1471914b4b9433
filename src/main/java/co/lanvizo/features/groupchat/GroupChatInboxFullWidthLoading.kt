/*
 * Lazy-list item body that shows a full-width LoadingView; FableDimens.grid5 is passed
 * positionally as LoadingView's second argument.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

internal val groupChatInboxFullWidthLoading = @Composable { _: LazyItemScope ->
    LoadingView(
        modifier = Modifier.fillMaxWidth(),
        FableDimens.grid5
    )
}
