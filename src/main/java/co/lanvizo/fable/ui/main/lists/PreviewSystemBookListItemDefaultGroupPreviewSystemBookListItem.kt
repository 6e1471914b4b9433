/*
 * Registers the PreviewSystemBookListItem composable with the Showkase component browser under
 * "Default Group", with no description text.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda only runs when the browser draws this entry.
 */
public val PreviewSystemBookListItemDefaultGroupPreviewSystemBookListItem: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(componentKey =
		"co.lanvizo.fable.ui.main.lists_PreviewSystemBookListItem_null_DefaultGroup_PreviewSystemBookListItem_0_null",
		group = "Default Group", componentName = "PreviewSystemBookListItem", componentKDoc = "", component =
		@Composable { PreviewSystemBookListItem() }, isDefaultStyle = false
    )
