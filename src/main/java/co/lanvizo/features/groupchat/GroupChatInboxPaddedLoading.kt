/*
 * Lazy-list item body that shows a LoadingView below a top gap of FableDimens.grid3, ignoring its
 * LazyItemScope.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

internal val groupChatInboxPaddedLoading = @Composable { _: LazyItemScope ->
    LoadingView(
        modifier = Modifier
            .padding(top = FableDimens.grid3)
            .fillMaxSize()
    )
}
