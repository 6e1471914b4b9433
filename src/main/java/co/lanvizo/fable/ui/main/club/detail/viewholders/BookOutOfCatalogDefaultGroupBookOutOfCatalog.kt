/*
 * Lists the BookOutOfCatalog composable for a Showkase component browser, with one entry per
 * sample text that LoremIpsum yields, so the browser can render it with placeholder input.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Keys end in the sequence index so that entries built from different samples stay distinct.
 */
@Suppress("SpellCheckingInspection")
val BookOutOfCatalogDefaultGroupBookOutOfCatalog: List<ShowkaseBrowserComponent> = LoremIpsum().values.iterator().asSequence().mapIndexed { index, it -> ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookOutOfCatalog_null_DefaultGroup_BookOutOfCatalog_0_null_$index",
    group = "Default Group",
    componentName = "BookOutOfCatalog",
    componentKDoc = "",
    component = { BookOutOfCatalog(it) },
    isDefaultStyle = false,
)}.toList()
