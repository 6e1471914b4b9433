/*
 * Holds composable lambdas for the group chat inbox as top-level vals, so each is built once and
 * the same instance is reused; the LazyItemScope ones pass their receiver on to a helper.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/* GroupChatInbox.kt: inbox list item content */

internal val groupChatInboxLambda1: @Composable (LazyItemScope.() -> Unit) =  { groupChatInboxDivider(this) }

internal val groupChatInboxLambda2: @Composable (LazyItemScope.() -> Unit) =  { groupChatInboxFullWidthLoading(this) }

internal val groupChatInboxLambda3: @Composable (LazyItemScope.() -> Unit) =  { groupChatInboxEmptyState(this) }

internal val groupChatInboxLambda4: @Composable (LazyItemScope.() -> Unit) =  { groupChatInboxPaddedLoading(this) }

internal val groupChatInboxLambda5: @Composable (LazyItemScope.() -> Unit) =  { groupChatInboxSpacer(this) }

/**
 * This lambda has no LazyItemScope receiver, so callers can invoke it outside a lazy list item.
 */
internal val groupChatInboxLambda6: @Composable () -> Unit =  { groupChatInboxAddIcon() }
