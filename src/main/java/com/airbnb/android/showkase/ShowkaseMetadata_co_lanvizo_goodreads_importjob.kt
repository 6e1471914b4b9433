/*
 * Declares a class whose methods all have empty bodies and return Unit, so calling any of them has
 * no effect and only their names carry information. The class holds no state, and its methods can
 * be called in any order.
 */
package com.airbnb.android.showkase

// Showkase metadata holder: each empty method only names a preview of this module.
public class ShowkaseMetadata_co_lanvizo_goodreads_importjob {
    /**
     * Every method here takes no parameters, so each name must be unique in the class; a rename
     * that matches another name will not compile as a conflicting overload.
     */
    public fun cofablegoodreadsGoodReadsImportFailedViewPreviewGoodReadsGoodReadsImportFailedView(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportLoadingViewPreviewGoodReadsGoodReadsImportLoadingView(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportMainPreviewGoodReadsGoodReadsImportMain(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportPromptPreviewGoodReadsGoodReadsImportPrompt(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportResyncPromptPreviewDefaultGroupGoodReadsImportResyncPromptPreview(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportRunningViewPreviewDefaultGroupGoodReadsImportRunningViewPreview(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportSuccessViewPreviewDefaultGroupGoodReadsImportSuccessViewPreview(): Unit {
    }

    public fun cofablegoodreadsGoodReadsImportTransitionPreviewGoodReadsGoodReadsImportTransition(): Unit {
    }

    public fun cofablegoodreadsimportjobGoodReadsImportErrorViewPreviewDefaultGroupGoodReadsImportErrorViewPreview(): Unit {
    }

    public fun cofablegoodreadsimportjobGoodReadsImportFacebookUnsupportedPreviewDefaultGroupGoodReadsImportFacebookUnsupportedPreview(): Unit {
    }

    /**
     * Differs from the success-view method above only in its leading prefix, which keeps the two
     * names distinct.
     */
    public fun cofablegoodreadsimportjobGoodReadsImportSuccessViewPreviewDefaultGroupGoodReadsImportSuccessViewPreview(): Unit {
    }
}
