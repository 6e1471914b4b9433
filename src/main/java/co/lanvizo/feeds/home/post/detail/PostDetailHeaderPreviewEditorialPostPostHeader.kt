/*
 * Registers the header preview with the Showkase component browser. The entry is filed under group
 * EditorialPost and named PostHeader, with an empty KDoc, and draws PostDetailHeaderPreview when
 * opened.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

@Suppress("UNCHECKED_CAST")
public val PostDetailHeaderPreviewEditorialPostPostHeader:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey="co.lanvizo.feeds.home.post.detail_PostDetailHeaderPreview_null_EditorialPost_PostHeader_0_null",
    group="EditorialPost",
    componentName="PostHeader",
    componentKDoc="",
    isDefaultStyle=false,
	component = @Composable { PostDetailHeaderPreview() }
)
