/*
 * Tag screen state: the categories to show, the selected tag ids, and a cap of ten selections.
 */
package co.lanvizo.reviews

import co.lanvizo.data.ReviewTagCategory

data class TagsScreenState(
    val categorizedTags: List<ReviewTagCategory> = emptyList(),
    val selectedTagIds: Set<String> = emptySet()
) {
    companion object {
        const val MAX_TAG_SELECTION = 10
    }
}
