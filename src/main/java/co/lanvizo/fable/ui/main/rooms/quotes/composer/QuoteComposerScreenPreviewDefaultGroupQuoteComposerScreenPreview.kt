/*
 * Registers the QuoteComposerScreenPreview composable as a Showkase browser entry in "Default
 * Group". The componentKey identifies this entry, and the component lambda renders the preview
 * whenever the browser shows it.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val QuoteComposerScreenPreviewDefaultGroupQuoteComposerScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    componentKey="co.lanvizo.fable.ui.main.rooms.quotes.composer_QuoteComposerScreenPreview_null_DefaultGroup_QuoteComposerScreenPreview_0_null",
    group="Default Group", componentName="QuoteComposerScreenPreview"
    ,
    componentKDoc="", component = @Composable { QuoteComposerScreenPreview() },
    isDefaultStyle = false)
