/*
 * Registers FriendsCarouselPreview in the Showkase component browser under "Default Group". It
 * renders through the shared singleton lambda instead of building a new lambda.
 */
package co.lanvizo.feeds.home.friends

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val FriendsCarouselPreviewDefaultGroupFriendsCarouselPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.friends_FriendsCarouselPreview_null_DefaultGroup_FriendsCarouselPreview_0_null",
    group = "Default Group",
    componentName = "FriendsCarouselPreview",
    componentKDoc = "",
    component = ComposableSingletonsFriendsCarouselPreviewDefaultGroupFriendsCarouselPreviewKt.lambda1,
    isDefaultStyle = false,
    )
