/*
 * Runs an account deletion through the signed-in app. It goes to Ada's profile and then to
 * settings, opens the delete dialog and taps its action. It then expects the sign-in screen and no
 * Ada record left among the API's users. Each step waits until its destination or dialog is
 * present before the next one runs.
 */
package co.lanvizo.fable.ui.main.settings

import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import org.junit.Assert.assertTrue
import org.junit.Test

/** Deleting the account, on its own: it removes Ada from this class's API stand-in. */
class DeleteAccountJobsTest : FableAppTest() {

    /**
     * Ada's id serves both as the profile route into settings and as the record that must be gone
     * at the end.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"

    @Test
    fun deletingTheAccountRemovesItAndSignsOut() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPublicProfile(userId = ada))
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.public_profile_fragment })
        Common.dispatch(FableNavigation.GoToSettingsPage)
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.settings_fragment })

        Common.dispatch(FableAction.UI.ShowDeleteAccountDialog) // the "Delete account" row
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicDialog } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DynamicDialog>().single()
        // The tap sits inside waitUntil, so it is retried until the dialog's view holds the
        // action's label.
        assertTrue(waitUntil { dialog.requireView().tap(activity.getString(R.string.delete_account_dialog_action)) })

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.sign_in_fragment })
        // Quotes are trimmed so that an id printed as a quoted string still matches.
        assertTrue(api.records("users").none { it["id"].toString().trim('"') == ada })
    }
}
