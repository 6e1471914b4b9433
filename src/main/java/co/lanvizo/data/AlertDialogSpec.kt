/*
 * Plain data describing an alert dialog: an optional icon and its alignment, a title and a message
 * each given as a string or a resource id with format args, buttons, and dismissibility.
 */
package co.lanvizo.data

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

/**
 * Nothing here stops both a string and a resource id being set for the same text.
 */
data class AlertDialogSpec(
    val icon: Int? = null,
    val iconAlign: Alignment = Alignment.Center,
    val title: String? = null,
    val titleRes: Int? = null,
    val titleArgs: List<Any> = emptyList(),
    val message: String? = null,
    val messageRes: Int? = null,
    val messageArgs: List<Any> = emptyList(),
    val textAlign: TextAlign = TextAlign.Start,
    val buttons: List<AlertDialogButtonSpec> = emptyList(),
    val dismissible: Boolean = true,
)
