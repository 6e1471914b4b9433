/*
 * Tag review screen events as ReviewEvent subtypes: add or remove a tag by id, complete, skip, or
 * suggest a new tag.
 */
package co.lanvizo.reviews

import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class TagsScreenEvent : ReviewEvent() {
    data class AddTagUpdate(val tagId: String) : TagsScreenEvent()
    data class RemoveTagUpdate(val tagId: String) : TagsScreenEvent()
    data object TagsReviewComplete : TagsScreenEvent()
    data object TagsReviewSkip : TagsScreenEvent()
    data object SuggestNewTag : TagsScreenEvent()
}
