/*
 * Registers the PreviewCreateNewBookListItem preview with the Showkase component browser under
 * "Default Group", with no description text.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda only runs when the browser draws this entry.
 */
public val PreviewCreateNewBookListItemDefaultGroupPreviewCreateNewBookListItem: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(componentKey =
		"co.lanvizo.fable.ui.main.lists_PreviewCreateNewBookListItem_null_DefaultGroup_PreviewCreateNewBookListItem_0_null",
		group = "Default Group", componentName = "PreviewCreateNewBookListItem", componentKDoc = "", component =
		@Composable { PreviewCreateNewBookListItem() }, isDefaultStyle = false
    )
