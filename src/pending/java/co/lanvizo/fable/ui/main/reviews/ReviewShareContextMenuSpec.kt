package co.lanvizo.fable.ui.main.reviews

import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.common.ui.shared.ContextMenuSpec.Item.ActionButton
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R as CommonUiR

/**
 * Builds the "choose share type" context menu for sharing a review as an image or a link.
 */
fun buildReviewShareContextMenuSpec(
    imageUrl: String?,
    url: String?,
    bookTitle: String,
    dispatch: (Any) -> Unit,
) = ContextMenuSpec(
    title = R.string.choose_share_type,
    buttons = listOf(
        ActionButton(
            id = "share-img",
            iconId = CommonUiR.drawable.ic_image,
            labelId = R.string.review_image,
        ) {
            // A missing image URL shows a warning snackbar instead of sharing. The menu still
            // closes, because dismissOnSelect is true.
            if (imageUrl == null) {
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        message = R.string.review_error_retrieving_image_link,
                        iconId = R.drawable.ic_warning,
                    )
                )
            } else {
                dispatch(FableAction.ShareAction.ShareImageByUrl(TextResource.fromStringId(R.string.review_share_image), imageUrl))
            }
        },
        ActionButton(
            id = "share-link",
            iconId = CommonUiR.drawable.ic_link,
            labelId = R.string.review_link,
        ) {
            if (url == null) {
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        message = R.string.review_error_retrieving_link,
                        iconId = R.drawable.ic_warning,
                    )
                )
            } else {
                // The link is shared as text from the share_review_copy string, formatted with the
                // book title and then the URL.
                dispatch(
                    FableAction.ShareAction.ShareText(
                        TextResource.fromStringId(
                            CommonUiR.string.share_review_copy,
                            bookTitle,
                            url
                        )
                    )
                )
            }
        },
    ),
    dismissOnSelect = true,
)
