/*
 * Registers HomeFeedItemThreadScreenPreview with the Showkase browser in the "HomeFeed" group, so
 * the browser lists it under componentName and renders it through the component lambda.
 */
package co.lanvizo.feeds.home.item.detail.thread

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HomeFeedItemThreadScreenPreviewHomeFeedHomeFeedItemThreadScreenPreview =
    ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds.home.item.detail.thread_HomeFeedItemThreadScreenPreview_null_HomeFeed_HomeFeedItemThreadScreenPreview_0_null",
    group = "HomeFeed",
    componentName = "HomeFeedItemThreadScreenPreview",
    componentKDoc = """""",
    component = @Composable { HomeFeedItemThreadScreenPreview() },
    isDefaultStyle = false,)
