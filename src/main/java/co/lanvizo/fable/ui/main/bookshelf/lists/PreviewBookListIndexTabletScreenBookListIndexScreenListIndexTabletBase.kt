/*
 * Registers the base tablet preview of the book list index screen as a Showkase browser entry in
 * the BookListIndexScreen group.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The 600 by 800 dp size gives this entry a tablet canvas, unlike the phone entries, which pass no
 * size.
 */
public val PreviewBookListIndexTabletScreenBookListIndexScreenListIndexTabletBase: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.bookshelf.lists_PreviewBookListIndexTabletScreen_null_BookListIndexScreen_ListIndex-Tablet-Base_0_null", group = "BookListIndexScreen", componentName = "List Index - Tablet - Base", componentKDoc = "", component = @Composable { PreviewBookListIndexTabletScreen() }, isDefaultStyle = false, widthDp = 600, heightDp = 800)
