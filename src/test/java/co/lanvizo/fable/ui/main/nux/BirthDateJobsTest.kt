package co.lanvizo.fable.ui.main.nux

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The age gate: a reader without a birth date is asked for it (the profile check HandleUserBirthDate; nothing in this
 * checkout dispatches it), confirms it in a dialog, and the age the server answers decides where they go.
 */
class BirthDateJobsTest : FableAppTest() {

    /** Enters a birth date [years] ago and confirms it with the dialog's Yes. */
    private fun MainActivity.giveBirthDate(years: Long): String {
        Common.dispatch(FableAction.UserAction.HandleUserBirthDate)
        check(reaches(R.id.birth_date_fragment)) { "birth date not asked: ${navController.currentDestination}" }
        val model = ViewModelProvider(currentFragment() as BirthDateFragment)[BirthDateViewModel::class.java]
        val date = LocalDate.now(ZoneOffset.UTC).minusYears(years)
        runBlocking {
            model.handleEvent(BirthDateEvent.DateSelected(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()))
            model.handleEvent(BirthDateEvent.Continue)
        }
        tapInDialog(getString(R.string.yes))
        return date.toString()
    }

    /** Taps the control that reads [text] in the confirmation dialog (drawn with Compose). */
    private fun MainActivity.tapInDialog(text: String) {
        var button: SemanticsNode? = null
        check(waitUntil {
            val dialog = supportFragmentManager.fragments.filterIsInstance<FableAlertDialog>().firstOrNull()
            button = dialog?.dialog?.window?.decorView?.composeNodes(merged = true)?.firstOrNull { SemanticsActions.OnClick in it.config && text in it.words }
            button != null
        }) { "no \"$text\" in the dialog" }
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun birthdayOf(email: String) = api.records("users").single { it["email"].toString().contains(email) }["birthday"].toString().trim('"')

    @Test
    fun aBirthDateUnderThirteenBlocksTheAccount() {
        val activity = launchSignedIn()
        val date = activity.giveBirthDate(years = 10)

        assertTrue(activity.reaches(R.id.blocked_fragment))
        assertTrue(birthdayOf("ada@example.com") == date)
    }

    @Test
    fun anAdultGoesOnToTheHomeTab() {
        val activity = launchSignedIn("ben@example.com")
        val date = activity.giveBirthDate(years = 30)

        assertTrue(waitUntil { birthdayOf("ben@example.com") == date })
        assertTrue(activity.reaches(R.id.home_feed_fragment) && activity.currentFragment() !is BirthDateFragment)
    }
}
