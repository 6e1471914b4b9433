/*
 * Builds a list of Showkase browser entries for BookFreeEbookUnowned, with one entry for each
 * string in LoremIpsum's values. Each entry renders the composable with that text, under "Default
 * Group".
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import kotlin.sequences.asSequence
import kotlin.sequences.mapIndexed
import kotlin.sequences.toList

/**
 * Adding the index to the componentKey keeps the keys unique, and toList builds the list eagerly.
 */
val BookFreeEbookUnownedDefaultGroupBookFreeEbookUnowned:
        List<ShowkaseBrowserComponent> = LoremIpsum().values.asSequence().mapIndexed { index, previewParam ->
	ShowkaseBrowserComponent(
		componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookFreeEbookUnowned_null_DefaultGroup_BookFreeEbookUnowned_0_null_" + index,
		group = "Default Group",
		componentName = "BookFreeEbookUnowned",
		componentKDoc = "",
		component = {
	BookFreeEbookUnowned(previewParam)
},
		isDefaultStyle = false,
	)
}.toList()
