/*
 * Exposes BookPurchasableNPSASO to a Showkase browser under its longer display name, with one
 * entry per LoremIpsum sample text so that each sample can be viewed on its own.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * mapIndexed supplies the index appended to componentKey, so the first sample gets a key ending in
 * null_0 and a second one would end in null_1.
 */
@Suppress("SpellCheckingInspection")
val BookPurchasableNPSASODefaultGroupBookPurchasableNotPurchasedSampleAvailableSampleOwned: List<ShowkaseBrowserComponent> = LoremIpsum().values.iterator().asSequence().mapIndexed { index, it -> ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookPurchasableNPSASO_null_DefaultGroup_BookPurchasableNotPurchasedSampleAvailableSampleOwned_0_null_$index",
    group = "Default Group",
    componentName = "BookPurchasableNotPurchasedSampleAvailableSampleOwned",
    componentKDoc = "",
    component = { BookPurchasableNPSASO(it) },
    isDefaultStyle = false,
)}.toList()
