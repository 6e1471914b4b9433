/*
 * Registers the tablet preview of the book list index screen with its popup open as a Showkase
 * browser entry under BookListIndexScreen.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Shares the 600 by 800 dp canvas with the base tablet entry, so the two render at the same size.
 */
public val PreviewBookListIndexTabletScreenPopupBookListIndexScreenListIndexTabletWithPopup: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.bookshelf.lists_PreviewBookListIndexTabletScreenPopup_null_BookListIndexScreen_ListIndex-Tablet-WithPopup_0_null", group = "BookListIndexScreen", componentName = "List Index - Tablet - With Popup", componentKDoc = "", component = @Composable { PreviewBookListIndexTabletScreenPopup() }, isDefaultStyle = false, widthDp = 600, heightDp = 800)
