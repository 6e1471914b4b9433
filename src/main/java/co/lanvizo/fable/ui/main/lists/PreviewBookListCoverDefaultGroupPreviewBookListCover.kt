/*
 * Registers the PreviewBookListCover composable with the Showkase component browser under "Default
 * Group", with no description text.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda only runs when the browser draws this entry.
 */
public val PreviewBookListCoverDefaultGroupPreviewBookListCover: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
	componentKey = "co.lanvizo.fable.ui.main.lists_PreviewBookListCover_null_DefaultGroup_PreviewBookListCover_0_null", group =
		"Default Group", componentName = "PreviewBookListCover", componentKDoc = "", component =
		@Composable { PreviewBookListCover() }, isDefaultStyle = false
    )
