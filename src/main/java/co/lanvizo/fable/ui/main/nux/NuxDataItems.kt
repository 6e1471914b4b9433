/*
 * Defines fixed onboarding sequences as NuxData values, each a list of NuxItem pages built from
 * drawable, title, subtitle and button label resource ids and tagged with a ModalType. Every
 * public value comes from its private builder while the object initializes, so each list is built
 * once and the same instance is returned on every read. Pages are listed in display order;
 * button1Text is set on every page, and button2Text only on the single-page referral and
 * notification sets.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.data.ModalType
import co.lanvizo.data.NuxData
import co.lanvizo.data.NuxItem
import co.lanvizo.fable.R

/**
 * Kotlin runs these property initializers in declaration order on the object's first access; the
 * builders are member functions, so calling them from initializers placed above their declarations
 * is allowed.
 */
object NuxDataItems {
    /**
     * Four pages whose first three carry the next label and whose last carries got_it, so only the
     * final page shows a finishing label.
     */
    val CHAT = chat()

    private fun chat(): NuxData {
        return NuxData(
            items = listOf(
                NuxItem(
                    drawable = R.drawable.nux_chat_0,
                    title = R.string.nux_chat_title_0,
                    subtitle = R.string.nux_chat_subtitle_0,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_chat_1,
                    title = R.string.nux_chat_title_1,
                    subtitle = R.string.nux_chat_subtitle_1,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_chat_2,
                    title = R.string.nux_chat_title_2,
                    subtitle = R.string.nux_chat_subtitle_2,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_chat_3,
                    title = R.string.nux_chat_title_3,
                    subtitle = R.string.nux_chat_subtitle_3,
                    button1Text = R.string.got_it
                ),
            ),
            modalType = ModalType.CHAT
        )
    }

    /**
     * Its ModalType is CLUB_JOIN even though the property and builder are named for an intro.
     */
    val CLUB_INTRO = clubIntro()

    /**
     * The first two pages share the nux_club_0 image, and only the first sets isYoutube. The last
     * button points to the lobby instead of next.
     */
    private fun clubIntro(): NuxData {
        return NuxData(
            items = listOf(
                NuxItem(
                    drawable = R.drawable.nux_club_0,
                    title = R.string.nux_club_title_0,
                    subtitle = R.string.nux_club_subtitle_0,
                    button1Text = R.string.next,
                    isYoutube = true
                ),
                NuxItem(
                    drawable = R.drawable.nux_club_0,
                    title = R.string.nux_club_title_1,
                    subtitle = R.string.nux_club_subtitle_1,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_club_1,
                    title = R.string.nux_club_title_2,
                    subtitle = R.string.nux_club_subtitle_2,
                    button1Text = R.string.say_hi_in_the_lobby
                ),
            ),
            modalType = ModalType.CLUB_JOIN
        )
    }

    /**
     * Tagged ModalType.REFERRAL; button1 is the share label and button2 the copy-link label.
     */
    val REFERRALS = referrals()

    /**
     * A single page with two buttons. Its labels come from the co.lanvizo.ui and co.lanvizo.redux
     * resource modules instead of this app's R.
     */
    private fun referrals(): NuxData {
        return NuxData(
            items = listOf(
                NuxItem(
                    drawable = R.drawable.nux_referrals_0,
                    title = R.string.nux_referral_title_0,
                    subtitle = R.string.nux_referral_subtitle_0,
                    button1Text = co.lanvizo.ui.R.string.share,
                    button2Text = co.lanvizo.redux.R.string.copy_link
                )
            ),
            modalType = ModalType.REFERRAL
        )
    }

    /**
     * One page where button1Text is the not_now label and button2Text the enable label, so the
     * decline choice sits in the first slot, the reverse of the referral set, where the first slot
     * holds the main action.
     */
    val NOTIFICATIONS = notifs()
    private fun notifs(): NuxData {
        return NuxData(
            items = listOf(
                NuxItem(
                    drawable = R.drawable.nux_notif_0,
                    title = R.string.club_enable_notifications_title,
                    subtitle = R.string.club_enable_notifications_body,
                    button1Text = R.string.not_now,
                    button2Text = R.string.club_enable_notifications_ok
                )
            ),
            modalType = ModalType.NOTIFICATIONS
        )
    }

    /**
     * Repeats the four chat pages and ModalType.CHAT from chat() through its own builder, so it is
     * a separate NuxData instance whose pages must be edited apart from CHAT's.
     */
    val CHAT_TEST = test()
    private fun test(): NuxData {
        return NuxData(
            items = listOf(
                NuxItem(
                    drawable = R.drawable.nux_chat_0,
                    title = R.string.nux_chat_title_0,
                    subtitle = R.string.nux_chat_subtitle_0,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_chat_1,
                    title = R.string.nux_chat_title_1,
                    subtitle = R.string.nux_chat_subtitle_1,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_chat_2,
                    title = R.string.nux_chat_title_2,
                    subtitle = R.string.nux_chat_subtitle_2,
                    button1Text = R.string.next
                ),
                NuxItem(
                    drawable = R.drawable.nux_chat_3,
                    title = R.string.nux_chat_title_3,
                    subtitle = R.string.nux_chat_subtitle_3,
                    button1Text = R.string.got_it
                ),
            ),
            modalType = ModalType.CHAT
        )
    }
}
