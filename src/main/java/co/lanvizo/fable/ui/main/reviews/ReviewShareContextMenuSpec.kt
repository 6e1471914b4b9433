/*
 * Builds a two-button context menu for choosing whether to share a review as an image or as a
 * link. Each button's click handler passes exactly one action to the supplied dispatch callback.
 * When that button's URL is null, the action is a warning snackbar; otherwise it is a share
 * action. The image button shares the image URL with a fixed caption string. The link button
 * shares text formatted from the book title and the link URL.
 */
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
    menuTitleResId = R.string.choose_share_type,
    items = listOf(
        ActionButton(
            id = "share-img",
            iconResId = CommonUiR.drawable.ic_image,
            textResId = R.string.review_image,
        ) {
            // A missing image URL shows a warning snackbar instead of sharing.
            if (imageUrl == null) {
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        message = R.string.review_error_retrieving_image_link,
                        icon = R.drawable.ic_warning,
                    )
                )
            } else {
                dispatch(FableAction.ShareAction.ShareImageByUrl(TextResource.fromStringId(R.string.review_share_image), imageUrl))
            }
        },
        ActionButton(
            id = "share-link",
            iconResId = CommonUiR.drawable.ic_link,
            textResId = R.string.review_link,
        ) {
            // A null link URL is handled like a null image URL: a warning snackbar is shown
            // instead of a share.
            if (url == null) {
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        message = R.string.review_error_retrieving_link,
                        icon = R.drawable.ic_warning,
                    )
                )
            } else {
                // The book title and the URL are passed in that order as format arguments to the
                // share copy string resource.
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
)
