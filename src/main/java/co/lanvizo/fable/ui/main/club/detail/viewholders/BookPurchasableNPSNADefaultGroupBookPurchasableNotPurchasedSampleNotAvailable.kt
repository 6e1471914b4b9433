/*
 * Supplies Showkase with BookPurchasableNPSNA previews driven by LoremIpsum sample text, and each
 * entry pairs a unique key and display name with a lambda that calls the composable.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle set to false marks these as plain entries rather than as the default style
 * variant of a component.
 */
@Suppress("SpellCheckingInspection")
val BookPurchasableNPSNADefaultGroupBookPurchasableNotPurchasedSampleNotAvailable: List<ShowkaseBrowserComponent> = LoremIpsum().values.iterator().asSequence().mapIndexed { index, it -> ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookPurchasableNPSNA_null_DefaultGroup_BookPurchasableNotPurchasedSampleNotAvailable_0_null_$index",
    group = "Default Group",
    componentName = "BookPurchasableNotPurchasedSampleNotAvailable",
    componentKDoc = "",
    component = { BookPurchasableNPSNA(it) },
    isDefaultStyle = false,
)}.toList()
