package co.lanvizo.fablereader.ui.reader2.view.reactions

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.fablereader.R

/**
 * The open menu of one participant response: Delete, offered only when the user may delete it,
 * reports the response's grouped annotation id and type, then closes the menu.
 */
@Composable
fun ReactionDropDownMenu(
    groupedAnnotationId: String,
    annotationType: String,
    canDelete: Boolean,
    onDismissRequest: () -> Unit,
    onDelete: (String, String) -> Unit,
) {
    DropdownMenu(expanded = true, onDismissRequest = onDismissRequest) {
        if (canDelete) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.delete)) },
                onClick = {
                    onDelete(groupedAnnotationId, annotationType)
                    onDismissRequest()
                },
            )
        }
    }
}
