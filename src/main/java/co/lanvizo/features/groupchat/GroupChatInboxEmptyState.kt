/*
 * Lazy-list item body that shows InboxEmptyState and ignores its LazyItemScope.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val groupChatInboxEmptyState = @Composable { _: LazyItemScope -> InboxEmptyState() }
