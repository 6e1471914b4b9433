/*
 * Lazy-list item body that adds an empty vertical gap of FableDimens.grid4 height; it draws
 * nothing and ignores its LazyItemScope.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

internal val groupChatInboxSpacer = @Composable { _: LazyItemScope ->
    Spacer(Modifier.height(FableDimens.grid4))
}
