/*
 * Builds a list of Showkase browser entries for BookFreeEbookOwned, with one entry for each string
 * in LoremIpsum's values. Each entry renders the composable with that text and is placed under
 * "Default Group".
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import kotlin.sequences.asSequence
import kotlin.sequences.mapIndexed
import kotlin.sequences.toList

/**
 * The index suffix keeps each componentKey unique, and toList builds the list eagerly.
 */
val BookFreeEbookOwnedDefaultGroupBookFreeEbookOwned:
        List<ShowkaseBrowserComponent> = LoremIpsum().values.asSequence().mapIndexed { index, previewParam ->
	ShowkaseBrowserComponent(
		componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookFreeEbookOwned_null_DefaultGroup_BookFreeEbookOwned_0_null_" + index,
		group = "Default Group",
		componentName = "BookFreeEbookOwned",
		componentKDoc = "",
		component = {
	BookFreeEbookOwned(previewParam)
},
		isDefaultStyle = false,
	)
}.toList()
