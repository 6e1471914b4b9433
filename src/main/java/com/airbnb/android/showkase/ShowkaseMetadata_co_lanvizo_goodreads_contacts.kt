/*
 * Declares a second stateless class built the same way: each member is an empty, parameterless
 * method returning Unit, with no fields and no calls between methods. No call order matters, and
 * calling any method does nothing. The methods are listed in ascending character-code order of
 * their names, which is the only structure the file has.
 */
package com.airbnb.android.showkase

/**
 * Holds no state and takes no constructor arguments, so instances differ only by identity.
 */
class ShowkaseMetadata_co_lanvizo_goodreads_contacts {

    fun cofablegoodreadsGoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedView(): Unit {}

    fun cofablegoodreadsGoodReadsImportMainPreviewGoodReadsGoodReadsImportMain(): Unit {}

    fun cofablegoodreadsGoodReadsImportPromptPreviewGoodReadsGoodReadsImportPrompt(): Unit {}

    fun cofablegoodreadsGoodReadsImportResyncPromptPreviewDefaultGroupGoodReadsImportResyncPromptPreview(): Unit {}

    fun cofablegoodreadsGoodReadsImportRunningViewPreviewDefaultGroupGoodReadsImportRunningViewPreview(): Unit {}

    fun cofablegoodreadsGoodReadsImportSuccessViewPreviewDefaultGroupGoodReadsImportSuccessViewPreview(): Unit {}

    fun cofablegoodreadsGoodReadsImportTransitionPreviewGoodReadsGoodReadsImportTransition(): Unit {}

    /**
     * The cofablegoodreadscontacts names follow every cofablegoodreads name that continues with an
     * uppercase letter. Lowercase c (99) sorts above the uppercase T (84) of the Transition entry
     * just before.
     */
    fun cofablegoodreadscontactsGoodReadsImportContactsLoadingViewPreviewGoodReadsGoodReadsImportContactsLoadingView(): Unit {}

    fun cofablegoodreadscontactsGoodReadsImportFacebookUnsupportedPreviewDefaultGroupGoodReadsImportFacebookUnsupportedPreview(): Unit {}

    fun cofablegoodreadscontactsGoodReadsImportFriendsIntroPreviewDefaultGroupGoodReadsImportFriendsIntroPreview(): Unit {}

    fun cofablegoodreadsdataGoodReadsImportErrorViewPreviewGoodReadsGoodReadsImportErrorViewPreview(): Unit {}

    /**
     * Shares the GoodReadsImportFacebookUnsupported wording with the contacts method above but
     * differs in the segment after cofablegoodreads, which keeps the two names distinct. With no
     * parameters to overload on, the names alone must differ.
     */
    fun cofablegoodreadsdataGoodReadsImportFacebookUnsupportedPreviewGoodReadsGoodReadsImportFacebookUnsupportedPreview(): Unit {}

    fun cofablegoodreadsdataGoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedViewPreview(): Unit {}

    fun cofablegoodreadsdataGoodReadsImportLoadingViewPreviewGoodReadsGoodReadsImportLoadingView(): Unit {}

    fun cofablegoodreadsdataGoodReadsImportSuccessViewPreviewGoodReadsGoodReadsImportSuccessViewPreview(): Unit {}

    fun cofablegoodreadserrorImportErrorScreenPreviewDefaultGroupImportErrorScreenPreview(): Unit {}

    fun cofablegoodreadsfollowFollowSuggestionsScreenLoadingPreviewDefaultGroupFollowSuggestionsScreenLoadingPreview(): Unit {}

    fun cofablegoodreadsfollowFollowSuggestionsScreenPreviewDefaultGroupFollowSuggestionsScreenPreview(): Unit {}

    fun cofablegoodreadsfollowFollowSuggestionsShortScreenPreviewDefaultGroupFollowSuggestionsShortScreenPreview(): Unit {}

    fun cofablegoodreadsinviteInviteSuggestionScreenFirstOnFablePreviewDefaultGroupInviteSuggestionScreenFirstOnFablePreview(): Unit {}

    fun cofablegoodreadsinviteInviteSuggestionScreenPreviewDefaultGroupInviteSuggestionScreenPreview(): Unit {}

    /**
     * Ends the list: nofriends sorts after invite because n (110) comes after i (105).
     */
    fun cofablegoodreadsnofriendsNoFriendsScreenPreviewDefaultGroupNoFriendsScreenPreview(): Unit {}
}
