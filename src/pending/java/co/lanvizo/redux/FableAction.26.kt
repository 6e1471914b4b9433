package co.lanvizo.redux

import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.QuoteParent

/**
 * Sealed, so a when expression over FableAction must cover every subclass, including each UI case.
 */
sealed class FableAction {

    // UI actions
    sealed class UI : FableAction() {
        data class ShowLanguagesDialog(val club: Club?, val selectedLanguages: Set<LanguageValue>, val allLanguages: Set<ClubLanguage>, val maxLimit: Int? = null) : UI()
        object ShowMarketingEmailsDialog : UI()
        data class ShowMultiSelectDialog(val spec: MultiSelectDialogSpec) : UI()
        object ShowNotificationPermissionNudgeModal : UI()
        /**
         * Data class equality includes the dispatch lambda, usually compared by identity, so two
         * instances with the same clubId can still be unequal.
         */
        data class ShowNotificationsModal(val clubId: String, val dispatch: (Any) -> Unit) : UI()
        data class ShowProfileSpinner(val shouldShow: Boolean = true) : UI()
        object ShowProgressDialog : UI()
        data class ShowReferralsModal(val clubId: String, val dispatch: (Any) -> Unit) : UI()
        object ShowRemoveGoodReadsImportDialog : UI()
        data class ShowRemoveOwnedBookDialog(val book: OwnedBook) : UI()
        data class ShowShareQuoteDialog(
            val bookId: String,
            val quoteText: String,
            val quoteHeading: String?,
            val quoteKey: String?,
            val quoteParent: QuoteParent?
        ) : UI()
    }

}
