package co.lanvizo.fable.ui.main.profile

import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.findusers.FindUsersFragment
import co.lanvizo.fable.ui.main.findusers.FindUsersViewModel
import co.lanvizo.redux.FableNavigation
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertTrue
import org.junit.Test

/** The profile and social jobs, from the app's start, signed in as Ada. */
class ProfileJobsTest : FableAppTest() {

    private fun MainActivity.reach(action: Any, destination: Int) {
        Common.dispatch(action)
        check(waitUntil { navController.currentDestination?.id == destination }) {
            "did not reach $destination: ${navController.currentDestination}"
        }
    }

    @Test
    fun findUsersFindsASeededReader() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToUserSearch, R.id.find_users_fragment)
        val fragment = activity.currentFragment() as FindUsersFragment
        val model = ViewModelProvider(fragment)[FindUsersViewModel::class.java]
        model.updateSearchQuery("cleo")
        assertTrue(waitUntil { model.itemsLiveData.value.orEmpty().any { it.toString().contains("Cleo") } })
    }
}
