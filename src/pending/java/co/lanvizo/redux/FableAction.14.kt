package co.lanvizo.redux

import co.lanvizo.data.OwnedBook

/**
 * Sealed, so a when over FableAction can be exhaustive; each new subtype must be handled there.
 */
sealed class FableAction {

    sealed class DownloadBook : FableAction() {

        data class Request(
                val bookId: String,
                val deviceId: String,
                val clubData: ClubData?
        ) : DownloadBook()

        object DeviceLicenseError : DownloadBook()

        /**
         * ownedAt defaults to null, so a result can be sent without an ownership time.
         */
        data class DownloadBookResult(
                val bookId: String,
                val result: FableResult<OwnedBook.Status>,
                val ownedAt: String? = null
        ) : DownloadBook()
    }

    sealed class DownloadLicense : FableAction() {

        object Execute : DownloadLicense()

        data class DownloadLicenseResult(
                val base64Encoded: FableResult<String>
        ) : DownloadLicense()

        /**
         * Unlike DownloadLicenseResult, this carries the bookId the license belongs to.
         */
        data class DownloadBookLicenseResult(
                val bookId: String,
                val base64Encoded: FableResult<String>
        ) : DownloadLicense()
    }

    sealed class FTE : FableAction() {

        data class UpdateFteGenres(val genres: Set<String>) : FTE()
    }
}
