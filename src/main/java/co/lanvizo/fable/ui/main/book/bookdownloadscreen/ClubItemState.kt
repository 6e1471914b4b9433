/*
 * Holds the data one club choice row displays; justMe builds the entry for the user alone, leaving
 * memberCount and moderatorPic null so the row shows the user's picture and no count.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

data class ClubItemState constructor(
    val memberCount: Int?,
    val moderatorPic: Any?,
    val currentUserPic: Any?,
    val isSelected: Boolean,
    val title: String,
) {
    companion object {
        fun justMe(isSelected: Boolean, currentUserPic: Any?, title: String): ClubItemState {
            return ClubItemState(
                memberCount = null,
                moderatorPic = null,
                isSelected = isSelected,
                currentUserPic = currentUserPic,
                title = title,
            )
        }
    }
}
