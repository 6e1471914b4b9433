/*
 * Builds a dialog for one book list that offers to make the list public. It has a centered title,
 * a centered body, a colored make-public button and a "not now" text that only closes the dialog.
 * The make-public click runs three steps in order. It dispatches an analytics event carrying the
 * list id and the media type converted by the analytics helper. It then dispatches a UI action
 * whose block receives a view and updates the list's privacy through a BookListDetailsModule.
 * Last, it dismisses the dialog. Both click handlers accept a nullable dialog, so the dismiss call
 * does nothing when none is passed.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.view.Gravity
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.BookListDetailsModule

/**
 * Presents the user with a public sharing notice and the ability to change the list privacy
 * to <b>everyone</b>.
 */
class ChangeListPrivacyDialog {

    /**
     * Each call returns a new DynamicDialog. The list is captured by the click lambda, so its id,
     * media type and the list itself are read only when the make-public button is pressed.
     */
    fun get(list: UserBookListV2) = DynamicDialog(
        listOf(
            DialogElement.TextElement(
                R.string.change_book_list_privacy_title,
                textStyleResId = co.lanvizo.ui.R.style.Fable_Headers_XS_Full_Dark,
                gravity = Gravity.CENTER,
                breakStrategy = 2,
                rootPadding = ResourceRect(
                    top = co.lanvizo.ui.R.dimen.grid_6,
                    bottom = co.lanvizo.ui.R.dimen.grid_1
                )
            ),
            DialogElement.TextElement(
                R.string.change_book_list_privacy_body,
                textStyleResId = co.lanvizo.ui.R.style.Fable_NewBody_S_BlackSwan,
                gravity = Gravity.CENTER,
                breakStrategy = 1
            ),
            DialogElement.ButtonElement(
                textResId = R.string.change_book_list_privacy_make_public,
                style = DialogElement.ButtonElement.Style.COLORED,
                colorHintResId = co.lanvizo.ui.R.color.ui_black_swan,
                rootPadding = ResourceRect(
                    top = co.lanvizo.ui.R.dimen.grid_3,
                    bottom = co.lanvizo.ui.R.dimen.grid_2
                ),
                onClick = { _, dialog ->
                    Common.dispatch(
                        FableAction.AnalyticsAction.BookListAction(
                            BookListEvent.ListShared(
                                listId = list.id,
                                mediaType = FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(list.mediaType)
                            )
                        )
                    )
                    Common.dispatch(
                        FableAction.UI.ExecuteWithMainScope() { view ->
                            val moduleToAdd = BookListDetailsModule(view)
                            // The module is built from the view that ExecuteWithMainScope
                            // supplies, once per click, so the dialog holds no view of its own. It
                            // is passed the whole list, the privacy value "everyone" and
                            // attemptedShare set to true.
                            moduleToAdd.updateListPrivacy(
                                list,
                                "everyone",
                                attemptedShare = true
                            )
                        }
                    )

                    dialog?.dismiss()
                }
            ),
            DialogElement.TextElement(
                R.string.change_book_list_privacy_not_now,
                textStyleResId = co.lanvizo.ui.R.style.Fable_SubHead_M_Full_Dark,
                gravity = Gravity.CENTER,
                breakStrategy = 2,
                rootPadding = ResourceRect(
                    bottom = co.lanvizo.ui.R.dimen.grid_4
                ),
                onClick = { _, dialog -> dialog?.dismiss() }
            )
        )
    )
}
