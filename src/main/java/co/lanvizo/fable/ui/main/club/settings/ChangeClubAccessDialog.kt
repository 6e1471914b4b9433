/*
 * Builds the confirmation dialog shown before a club's access type changes, choosing between two
 * fixed layouts based on the requested target type. Each layout is an icon, a title, a second text
 * line and a confirm/cancel button pair, described as DialogElement values inside one
 * DynamicDialog. Confirming dispatches an analytics event and then a PatchClubAccessType action
 * through Common.dispatch, and closes the dialog. Cancelling only closes it.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.view.Gravity

import co.lanvizo.common.Common
import co.lanvizo.data.ReadingClubSettingsEvent
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.dialog.ResourceRect
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R

class ChangeClubAccessDialog {
    /**
     * accessType is the value the club should move to, not its current one, and both branches pass
     * it unchanged into PatchClubAccessType.
     */
    fun get(clubId: String, accessType: String): DynamicDialog {
        // Only the exact string "open" selects the make-public layout. Any other value, including
        // an empty string or a different casing such as "Open", gets the make-private layout but
        // still sends that same value in the patch.
        return if (accessType == "open") {
            // Public layout: the guidelines line is clickable and reads the community guidelines
            // URL from the dialog's own context resources. If the dialog or its context is null,
            // no OpenWebLink is dispatched and the tap does nothing. The confirm button dispatches
            // the analytics event before the patch and calls dismiss straight after both
            // dispatches, without waiting on any result here. The icon has a smaller bottom
            // padding (grid_1) because the title follows directly.
            DynamicDialog(
                elements = listOf(
                    DialogElement.IconElement(
                        color = DialogElement.IconElement.CircleColor.YELLOW,
                        icon = DialogElement.IconElement.Icon.EXCLAMATION,
                        rootPadding = ResourceRect(top = R.dimen.grid_3, bottom = R.dimen.grid_1),
                    ),
                    DialogElement.TextElement(
                        textResId = co.lanvizo.fable.R.string.make_public,
                        textStyleResId = R.style.Fable_SubHead_L,
                        gravity = Gravity.CENTER,
                        maxLines = 2,
                    ),
                    DialogElement.TextElement(
                        textResId = co.lanvizo.fable.R.string.fable_club_guidelines,
                        textStyleResId = R.style.Fable_NewBody_M_DarkGrey,
                        gravity = Gravity.CENTER,
                        maxLines = 1,
                        rootPadding = ResourceRect(top = R.dimen.grid_1, bottom = R.dimen.grid_3),
                        onClick = { _, dialog ->
                            dialog?.context?.resources?.getString(co.lanvizo.fable.R.string.fable_community_guidelines_url)
                                ?.let { url ->
                                    Common.dispatch(FableAction.ShareAction.OpenWebLink(url))
                                }
                        }
                    ),
                    DialogElement.ButtonElement(
                        textResId = co.lanvizo.fable.R.string.make_public_action,
                        style = DialogElement.ButtonElement.Style.COLORED,
                        colorHintResId = R.color.ui_black_swan,
                        onClick = { _, dialog ->
                            Common.dispatch(
                                ReadingClubSettingsEvent(
                                    title = "club_toggled_public_confirmed",
                                    clubId = clubId
                                )
                            )

                            Common.dispatch(
                                FableAction.ClubAction.PatchClubAccessType(
                                    clubId = clubId,
                                    accessType = accessType
                                )
                            )

                            dialog?.dismiss()
                        }
                    ),
                    DialogElement.ButtonElement(
                        textResId = co.lanvizo.fable.R.string.cancel,
                        style = DialogElement.ButtonElement.Style.BORDERED,
                        colorHintResId = R.color.black,
                        rootPadding = ResourceRect(top = R.dimen.grid_1, bottom = R.dimen.grid_1),
                        onClick = { _, dialog ->
                            dialog?.dismiss()
                        }
                    ),
                )
            )
        } else {
            // Private layout mirrors the public one with three differences. The second text line
            // has no click handler, the icon's bottom padding is grid_3, and the cancel button has
            // no root padding. The analytics title "club_toggled_private_confirmed" is the only
            // thing telling the two confirmations apart in events, since both dispatch the same
            // patch action.
            DynamicDialog(
                elements = listOf(
                    DialogElement.IconElement(
                        color = DialogElement.IconElement.CircleColor.YELLOW,
                        icon = DialogElement.IconElement.Icon.EXCLAMATION,
                        rootPadding = ResourceRect(top = R.dimen.grid_3, bottom = R.dimen.grid_3),
                    ),
                    DialogElement.TextElement(
                        textResId = co.lanvizo.fable.R.string.make_private,
                        textStyleResId = R.style.Fable_SubHead_L,
                        gravity = Gravity.CENTER,
                        maxLines = 2,
                    ),
                    DialogElement.TextElement(
                        textResId = co.lanvizo.fable.R.string.private_consequences,
                        textStyleResId = R.style.Fable_NewBody_M_DarkGrey,
                        gravity = Gravity.CENTER,
                        maxLines = 1,
                        rootPadding = ResourceRect(top = R.dimen.grid_1, bottom = R.dimen.grid_3),
                    ),
                    DialogElement.ButtonElement(
                        textResId = co.lanvizo.fable.R.string.make_private_action,
                        style = DialogElement.ButtonElement.Style.COLORED,
                        colorHintResId = R.color.ui_black_swan,
                        onClick = { _, dialog ->
                            Common.dispatch(
                                ReadingClubSettingsEvent(
                                    title = "club_toggled_private_confirmed",
                                    clubId = clubId
                                )
                            )

                            Common.dispatch(
                                FableAction.ClubAction.PatchClubAccessType(
                                    clubId = clubId,
                                    accessType = accessType
                                )
                            )
                            dialog?.dismiss()
                        }
                    ),
                    DialogElement.ButtonElement(
                        textResId = co.lanvizo.fable.R.string.cancel,
                        style = DialogElement.ButtonElement.Style.BORDERED,
                        colorHintResId = R.color.black,
                        onClick = { _, dialog ->
                            dialog?.dismiss()
                        }
                    ),
                )
            )
        }
    }
}
