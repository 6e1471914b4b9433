/*
 * Describes one dialog button: its label, alignment, colors, optional outline and action.
 */
package co.lanvizo.data

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.DialogFragment

data class AlertDialogButtonSpec(
    val text: String? = null,
    val textRes: Int? = null,
    val textArgs: List<Any> = emptyList(),
    val textAlign: TextAlign = TextAlign.Center,
    val textColor: Color,
    val buttonColor: Color,
    val outlineColor: Color? = null,
    val action: (DialogFragment?, (Any) -> Unit) -> Unit
)
