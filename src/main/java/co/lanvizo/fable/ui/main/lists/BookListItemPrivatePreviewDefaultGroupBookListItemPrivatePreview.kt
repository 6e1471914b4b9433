/*
 * Registers the BookListItemPrivatePreview composable with the Showkase component browser, listed
 * under "Default Group" with no description text.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Built once when first read; the composable lambda only runs when the browser draws this entry.
 */
public val BookListItemPrivatePreviewDefaultGroupBookListItemPrivatePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.lists_BookListItemPrivatePreview_null_DefaultGroup_BookListItemPrivatePreview_0_null",
        group = "Default Group",
        componentName = "BookListItemPrivatePreview",
        componentKDoc = "",
        component = @Composable { BookListItemPrivatePreview() },
        isDefaultStyle = false
    )
