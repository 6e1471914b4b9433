/*
 * Collects BookPurchasablePurchased previews for a Showkase browser by mapping each LoremIpsum
 * string to a component entry keyed by package, names and index.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The values go through an iterator and back into a sequence so that mapIndexed can number them,
 * and toList then fixes the entries once.
 */
@Suppress("SpellCheckingInspection")
val BookPurchasablePurchasedDefaultGroupBookPurchasablePurchased: List<ShowkaseBrowserComponent> =
    LoremIpsum().values.iterator().asSequence().mapIndexed { index, it ->
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookPurchasablePurchased_null_DefaultGroup_BookPurchasablePurchased_0_null_$index",
            group = "Default Group",
            componentName = "BookPurchasablePurchased",
            componentKDoc = "",
            component = { BookPurchasablePurchased(it) },
            isDefaultStyle = false,
        )
    }.toList()
