/*
 * Describes a context menu as data: an optional title given as plain text or as a string resource,
 * the list of items to show, and whether a cancel button appears. Each item is an action button
 * that carries its icon, text and tint resources together with the callback to run when it is
 * clicked.
 */
package co.lanvizo.common.ui.shared

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import co.lanvizo.core.Identifiable
import co.lanvizo.redux.R
import kotlinx.serialization.Serializable

/**
 * Both title fields default to null, so a menu can be built with items alone.
 */
@Serializable
data class ContextMenuSpec (
    val menuTitle: String? = null,
    @StringRes
    val menuTitleResId: Int? = null,
    val items: List<Item>,
    val showCancelButton: Boolean = false
) : java.io.Serializable {
    @Serializable
    sealed class Item : Identifiable, java.io.Serializable {
        /**
         * The secondary constructor maps tag, showIcon, title, titleString and color onto id,
         * iconResId, textResId, textPlain and tintResId, and takes the click callback as its third
         * argument.
         */
        data class ActionButton (
            override val id: String,
            val iconResId: Int = 0,
            @StringRes val textResId: Int = 0,
            val textPlain: String = "",
            @ColorRes val tintResId: Int = R.color.fable_primary_black,
            val clickAction: (() -> Unit)  //TODO: find a way to make this serializable.
        ) : Item() {
            // The form uiutils/ContextMenuActions builds its items with.
            constructor(tag: String, showIcon: Int = 0, action: () -> Unit, title: Int = 0, titleString: String = "", color: Int = R.color.fable_primary_black) :
                this(tag, showIcon, title, titleString, color, action)
        }
    }
}
