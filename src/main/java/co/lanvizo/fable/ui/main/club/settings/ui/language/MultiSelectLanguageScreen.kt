/*
 * Renders a language picker as a card holding a scrollable list of multi-select rows, followed by
 * apply and cancel buttons. All data arrives in MultiSelectLanguageDialogState, and user actions
 * leave as LanguageEvent values through onEvent, so the screen holds no state of its own. Row
 * check marks follow state.localChanges, apply submits that same set, and the caller decides
 * through enableApplyButton when applying is allowed. Two previews show the screen with and
 * without pending changes.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.LanguageValue
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.MultiSelectItem
import co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectEvent
import co.lanvizo.fable.ui.main.club.settings.ui.TitleWithClear
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

const val MAX_LANGUAGES = 3

@Composable
fun MultiSelectLanguageScreen(
    state: MultiSelectLanguageDialogState,
    onEvent: (LanguageEvent) -> Unit
) {
    // The scaffold is transparent so only the card is visible, and the scaffold's padding values
    // are applied before the card's own grid padding.
    Scaffold(
        containerColor = Color.Transparent
    ) { paddingValues ->
        Card(
            modifier = Modifier
                .padding(paddingValues)
                .padding(FableDimens.grid2),
            colors = CardDefaults.cardColors(containerColor = FableColors.white)
        ) {
            // weight(1f) inside the card's column gives the list only the height left over after
            // the buttons and spacers, so long lists scroll while the buttons stay on screen.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = FableDimens.grid2)
            ) {
                // Adds a leading list entry that renders nothing.
                item {/* no-op */}

                // Rows are read by index from state.multiSelectItems, and each row's subtype picks
                // which composable draws it.
                items(state.multiSelectItems.size) { index ->
                    val listItem = state.multiSelectItems[index]
                    when (listItem) {
                        is MultiSelectItem.TitleWithClear -> TitleWithClear(listItem) {
                            // Only ClearAll from the title row is forwarded as
                            // LanguageEvent.ClearAll; any other event from it is dropped here.
                            when (it) {
                                is MultiSelectEvent.ClearAll -> onEvent(
                                    LanguageEvent.ClearAll
                                )

                                else -> {/* no-op */}
                            }
                        }

                        // Headers are not rendered in this list
                        is MultiSelectItem.Header -> {}

                        is MultiSelectItem.Item -> co.lanvizo.fable.ui.main.club.settings.ui.MultiSelectItem(
                            listItem,
                            state.localChanges.map { it.name }.toSet()
                        ) {
                            // Only check changes are forwarded, carrying the row's item and its
                            // new checked flag; any other event from a row is dropped. The fully
                            // qualified call above is needed because the imported MultiSelectItem
                            // name refers to the item type, not this composable. Its checked set
                            // is built from the names in localChanges, so rows show the pending
                            // selection rather than the saved one, and that set is rebuilt for
                            // each row on every recomposition.
                            when (it) {
                                is MultiSelectEvent.OnCheckChanged -> onEvent(
                                    LanguageEvent.OnCheckChanged(
                                        it.multiSelectItem,
                                        it.isChecked
                                    )
                                )

                                else -> {/* no-op */}
                            }
                        }
                    }
                }

                // Keeps a small gap after the last row inside the scrolling area.
                item {
                    Spacer(modifier = Modifier.height(FableDimens.grid1))
                }
            }

            Spacer(modifier = Modifier.height(FableDimens.grid1))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Apply sends the whole pending set as UpdateLanguages. It stays clickable only
                // while state.enableApplyButton is true.
                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = FableColors.graphite,
                        contentColor = FableColors.white
                    ),
                    modifier = Modifier
                        .padding(horizontal = FableDimens.grid4)
                        .fillMaxWidth(),
                    onClick = { onEvent(LanguageEvent.UpdateLanguages(state.localChanges)) },
                    enabled = state.enableApplyButton
                ) {
                    // When apply is enabled the label is white; otherwise it takes the Body.s text
                    // color at half alpha. The color is passed as the first argument of
                    // TextStyle.copy, which is its color parameter.
                    val color = if (state.enableApplyButton) FableColors.white
                    else FableTextStyles.Body.s.color.copy(alpha = 0.5f)
                    Text(
                        text = stringResource(id = R.string.apply),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = FableTextStyles.SubHead.s.copy(color)
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel has no enabled flag, so it is always clickable and only sends Dismiss.
                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = FableColors.white,
                        contentColor = FableColors.graphite
                    ),
                    modifier = Modifier
                        .padding(horizontal = FableDimens.grid4)
                        .fillMaxWidth(),
                    onClick = { onEvent(LanguageEvent.Dismiss) }
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = FableTextStyles.SubHead.s
                    )
                }
            }

            // Bottom spacing below the cancel button, inside the card.
            Spacer(modifier = Modifier.height(FableDimens.grid2))
        }
    }
}

/**
 * Preview where the first two state arguments are the same set, so nothing is pending and apply is
 * disabled.
 */
@Preview
@Composable
fun MultiSelectLanguageScreenNoLocalChangesPreview() {
    val nonFilteredLanguages = setOf(
        ClubLanguage(name = "English", value = "en", club_count = null),
        ClubLanguage(name = "Spanish", value = "es", club_count = null)
    )
    val languageDescription = stringResource(id = R.string.club_language_description)
    val resources = LocalContext.current.resources
    // Builds the row list from the two preview languages, using the localized description as the
    // title text.
    val multiSelectItemList = nonFilteredLanguages.toLanguageMultiSelectItems(
        languageTitle = languageDescription,
        resources = resources
    )
    val selectedLanguages = setOf(
        LanguageValue(name = "English", value = "en"),
        LanguageValue(name = "Spanish", value = "es")
    )

    // The empty lambda ignores every event, so the preview renders without reacting to taps.
    MultiSelectLanguageScreen(
        MultiSelectLanguageDialogState(
            selectedLanguages,
            selectedLanguages,
            nonFilteredLanguages,
            multiSelectItemList,
            enableApplyButton = false,
        )
    ) {}
}

/**
 * Preview with pending edits: the first state argument holds only English while the second holds
 * English and Spanish, and apply is enabled.
 */
@Preview
@Composable
fun MultiSelectLanguagesScreenLocalChangesPreview() {
    val nonFilteredLanguages = setOf(
        ClubLanguage(name = "English", value = "en", club_count = null),
        ClubLanguage(name = "Spanish", value = "es", club_count = null)
    )
    val languageDescription = stringResource(id = R.string.club_language_description)
    val resources = LocalContext.current.resources
    val multiSelectItemList = nonFilteredLanguages.toLanguageMultiSelectItems(
        languageTitle = languageDescription,
        resources = resources
    )
    val selectedLanguages = setOf(
        LanguageValue(name = "English", value = "en"),
        LanguageValue(name = "Spanish", value = "es")
    )
    // A one-language set, differing from selectedLanguages by dropping Spanish.
    val localChanges = setOf(
        LanguageValue(name = "English", value = "en")
    )

    MultiSelectLanguageScreen(
        MultiSelectLanguageDialogState(
            localChanges,
            selectedLanguages,
            nonFilteredLanguages,
            multiSelectItemList,
            enableApplyButton = true,
        )
    ) {}
}
