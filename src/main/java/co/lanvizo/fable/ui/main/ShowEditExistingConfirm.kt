/*
 * Shows the edit-existing-review confirmation from MainActivity, with the dialog's actions routed
 * into Common's dispatch.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.fable.ui.main.reviews.EditExistingReviewConfirmDialog

internal fun MainActivity.showEditExistingReviewConfirmDialog(hasClub: Boolean) {
    // The null tag adds the fragment without a lookup tag.
    return EditExistingReviewConfirmDialog(hasClub, EditExistingReviewDispatcher(Common)).show(supportFragmentManager, null)
}
