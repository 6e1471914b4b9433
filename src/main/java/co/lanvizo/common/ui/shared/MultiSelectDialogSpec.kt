package co.lanvizo.common.ui.shared

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Specification for a multi-select dialog.
 */
@Polymorphic
@Serializable
data class MultiSelectDialogSpec(
    /** Title text for the menu. */
    val menuTitle: String? = null,

    /** Resource ID for the menu title. */
    val menuTitleResId: Int? = null,

    /** List of items to display in the dialog. */
    val items: List<MultiSelectItem>,

    /** Previously selected item IDs. */
    val previousSelection: Set<String>,

    /** Maximum number of items that can be selected. Use [UNLIMITED_SELECTION] for no limit. */
    val selectionLimit: Int = UNLIMITED_SELECTION,

    /** Callback that receives the applied selection. */
    val onApply: (Set<String>) -> Unit
) : java.io.Serializable {
    /**
     * The sentinel is negative, so it cannot collide with any real item count, and it is the
     * default for selectionLimit. As a const it is inlined at each use site, so changing it only
     * takes effect once dependent code is recompiled.
     */
    companion object {

        /** Constant indicating no selection limit. */
        const val UNLIMITED_SELECTION = -1
    }

    /**
     * Represents an item in a multi-select dialog.
     */
    @Serializable
    data class MultiSelectItem(
        /** Identifier for the item. */
        override val id: String,

        /** Display name for the item. */
        val name: String,

        /** Optional count for the item. */
        val count: Int? = null,

        /** Optional text resource ID for the item. */
        val textItemRes: Int? = null
    ) : Identifiable, java.io.Serializable
}
