/*
 * Registers the phone-sized popup preview of the book list index screen as an entry in the
 * Showkase component browser, filed under the BookListIndexScreen group.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * No width or height is passed, so this entry uses the browser's default preview size.
 */
public val PreviewBookListIndexPhoneScreenPopupBookListIndexScreenListIndexPhoneWithPopup: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.bookshelf.lists_PreviewBookListIndexPhoneScreenPopup_null_BookListIndexScreen_ListIndex-Phone-WithPopup_0_null", group = "BookListIndexScreen", componentName = "List Index - Phone - With Popup", componentKDoc = "", component = @Composable { PreviewBookListIndexPhoneScreenPopup() }, isDefaultStyle = false)
