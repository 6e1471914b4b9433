/*
 * Shows a bottom sheet where the reader writes or edits a note for a text selection. The note text
 * lives in saveable state, seeded from the highlight's existing note. The header row has close and
 * save buttons, then comes the quoted selection with a vertical bar, then a length-capped text
 * field. The sheet stores nothing itself: Save hands the current text to onSave, and Close only
 * calls onDismiss. Colours follow bookSettings.isNightMode through the textColor and
 * toolbarBackgroundColor extensions.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.core.ReaderHighlight
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.textColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.toolbarBackgroundColor
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * Upper bound on note length, enforced in the text field's onValueChange. An edit that would go
 * past it is dropped whole rather than cut short. For example, pasting 50 characters into a
 * 380-character note gives 430, so the paste is ignored and the note stays at 380. Reaching
 * exactly 400 is accepted.
 */
const val MAX_LENGTH = 400

@Composable
fun NoteBottomSheet(
    bookSettings: BookSettings,
    selectedText: String,
    highlight: ReaderHighlight?,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    // rememberSaveable keeps the typed text across recreation such as rotation. It has no key, so
    // the initial value is read only on first composition, and passing a different highlight later
    // does not reset it. A null highlight or a null note starts the field empty.
    val noteText = rememberSaveable { mutableStateOf(highlight?.note ?: "") }

    // Makes the theme background transparent for everything inside, so the Column's own background
    // below supplies the sheet colour.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(background = Color.Transparent)
    ) {
        // The clip comes before the background so the fill is drawn inside the rounded top
        // corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(color = bookSettings.isNightMode.toolbarBackgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(FableDimens.grid2))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = FableDimens.grid2),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(
                    onClick = onDismiss,
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = FableColors.Legacy.lightGray,
                        contentColor = FableColors.Legacy.blackSwan,
                    ),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Close",
                    )
                }

                // The weighted spacer takes all free width, pushing Close to the start and Save to
                // the end.
                Spacer(modifier = Modifier.weight(1f))

                // Save hands over noteText.value as typed, untrimmed.
                TextButton(
                    onClick = { onSave(noteText.value) },
                    enabled = noteText.value.isNotNullOrEmpty(),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = FableColors.Legacy.lightGray,
                        contentColor = FableColors.Legacy.blackSwan,
                    ),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = "Save",
                    )
                }
            }

            Spacer(modifier = Modifier.height(FableDimens.grid2))

            // Show the text that was highlighted
            Row(
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid2)
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The row's IntrinsicSize.Min height is its children's minimum height, in effect
                // the quoted text's height. fillMaxHeight then stretches this bar to exactly the
                // text's height rather than leaving it zero-height.
                Box(
                    modifier = Modifier
                        .width(FableDimens.grid1)
                        .fillMaxHeight()
                        .background(color = FableColors.Legacy.mediumGray)
                )
                Spacer(modifier = Modifier.width(FableDimens.grid1))
                // weight(1f) gives the text the width left after the bar and spacer, so long
                // selections wrap instead of running off the edge.
                Text(
                    text = selectedText,
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    color = bookSettings.isNightMode.textColor,
                )
            }

            // weight(1f) lets the field take whatever vertical space the Column has left after the
            // header and quote.
            TextField(
                value = noteText.value,
                onValueChange = { if (it.length <= MAX_LENGTH) noteText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.note_hint),
                        color = bookSettings.isNightMode.textColor,
                    )
                },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = bookSettings.isNightMode.textColor,
                    unfocusedTextColor = bookSettings.isNightMode.textColor,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                ),
            )
        }
    }
}

/**
 * Preview with default BookSettings and no highlight, so the field starts empty.
 */
@Preview
@Composable
fun CreateNoteBottomSheetPreview() {
    NoteBottomSheet(
        bookSettings = BookSettings(),
        selectedText = "This is a text selection",
        highlight = null,
        onDismiss = {},
        onSave = {},
    )
}

/**
 * Same as the day preview but with isNightMode set, to check the night background and text
 * colours.
 */
@Preview
@Composable
fun CreateNoteBottomSheetNightPreview() {
    NoteBottomSheet(
        bookSettings = BookSettings(isNightMode = true),
        selectedText = "this is a text selection",
        highlight = null,
        onDismiss = {},
        onSave = {},
    )
}
