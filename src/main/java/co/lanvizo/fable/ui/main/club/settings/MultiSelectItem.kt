package co.lanvizo.fable.ui.main.club.settings

import kotlinx.serialization.Serializable

/**
 * Serializable here and on every subclass lets kotlinx.serialization encode any variant through
 * the sealed interface.
 */
@Serializable
sealed interface MultiSelectItem {
    @Serializable
    data class Header(
        val title: String,
    ) : MultiSelectItem

    /**
     * A null count means no count at all, which is distinct from zero.
     */
    @Serializable
    data class Item(
        val id: String,
        val title: String,
        val count: Int?
    ) : MultiSelectItem

    @Serializable
    data class TitleWithClear(
        val title: String,
    ) : MultiSelectItem
}
