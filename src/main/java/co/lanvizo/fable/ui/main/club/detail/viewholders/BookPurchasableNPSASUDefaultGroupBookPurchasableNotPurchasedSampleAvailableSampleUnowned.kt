/*
 * Wraps BookPurchasableNPSASU in Showkase browser entries, one per LoremIpsum text, all placed in
 * "Default Group" under the expanded name shown in the browser.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Each lambda captures its own sample string, so the entry at index 1 renders with the second text
 * and not with the last one.
 */
@Suppress("SpellCheckingInspection")
val BookPurchasableNPSASUDefaultGroupBookPurchasableNotPurchasedSampleAvailableSampleUnowned: List<ShowkaseBrowserComponent> = LoremIpsum().values.iterator().asSequence().mapIndexed { index, it -> ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookPurchasableNPSASU_null_DefaultGroup_BookPurchasableNotPurchasedSampleAvailableSampleUnowned_0_null_$index",
    group = "Default Group",
    componentName = "BookPurchasableNotPurchasedSampleAvailableSampleUnowned",
    componentKDoc = "",
    component = { BookPurchasableNPSASU(it) },
    isDefaultStyle = false,
)}.toList()
