/*
 * Drives the profile, follow, social-network and user-search screens end to end through
 * MainActivity, with each test signing in through launchSignedIn. A test reaches its screen by
 * dispatching a navigation action through reach, or by selecting a bottom tab. It then takes the
 * screen's view model from the current fragment with ViewModelProvider and polls its state with
 * waitUntil until the seeded data appears. Other checks read the text of rendered TextViews
 * gathered by allViews, or the records the server side holds in api. The tests share only the
 * fixed user and post ids below.
 */
package co.lanvizo.fable.ui.main.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.PillType
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.findusers.FindUsersFragment
import co.lanvizo.fable.ui.main.findusers.FindUsersViewModel
import co.lanvizo.fable.ui.main.network.SocialNetworkFragment
import co.lanvizo.fable.ui.main.network.SocialNetworkPageFragment
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileEvent
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileFragment
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileTabItem
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileViewModel
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PillExplainerDialogFragment
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PillExplainerViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The profile and social jobs, from the app's start, signed in as Ada (she follows Ben; Ben and Cleo follow her). */
class ProfileJobsTest : FableAppTest() {

    /**
     * Seeded user ids. Records from api are matched against them with contains, so each one must
     * equal the id in the seed exactly.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"
    private val ben = "11111111-1111-4111-8111-000000000002"
    private val cleo = "11111111-1111-4111-8111-000000000003"
    /**
     * The post id that the posts tab of ada's profile must list.
     */
    private val adaPost = "55555555-5555-4555-8555-000000000003"

    /**
     * Returns the PublicProfileViewModel stored for the current fragment, and its state at this
     * moment. The cast throws if the current fragment is not a PublicProfileFragment, so callers
     * first wait for that fragment or reach its destination.
     */
    private fun MainActivity.profileState() =
        ViewModelProvider(currentFragment() as PublicProfileFragment)[PublicProfileViewModel::class.java].state.value

    /**
     * Flattens a view tree depth first. A view comes before its children, and a view that is not a
     * ViewGroup yields only itself. The tests search the result for TextViews by their text.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    @Test
    fun theProfileTabShowsTheSignedInReader() {
        val activity = launchSignedIn()
        // Setting selectedItemId goes through the bottom bar's selection handling, as a tap on the
        // profile item would.
        activity.binding!!.bottomNavigationView.selectedItemId = R.id.public_profile_fragment
        assertTrue(waitUntil { activity.currentFragment() is PublicProfileFragment })
        // Polls because the header's user stays null until the profile has loaded.
        assertTrue(waitUntil { activity.profileState().headerState.user?.display_name == "Ada Reader" })
    }

    /** Signs in, opens [userId]'s profile and taps its [tab]. */
    private fun openProfileTab(userId: String, tab: PublicProfileTabItem): PublicProfileViewModel {
        val activity = launchSignedIn()
        // reach dispatches the action and waits for the destination, so the cast on the next line
        // meets a PublicProfileFragment.
        activity.reach(FableNavigation.GoToPublicProfile(userId = userId), R.id.public_profile_fragment)
        val fragment = activity.currentFragment() as PublicProfileFragment
        val model = ViewModelProvider(fragment)[PublicProfileViewModel::class.java]
        // handleEvent suspends, so the tab click is launched on the fragment's lifecycleScope. The
        // method returns before the tab's data arrives, and callers must poll the returned model's
        // state.
        fragment.lifecycleScope.launch { model.handleEvent(PublicProfileEvent.OnTabClick(tab)) }
        return model
    }

    @Test
    fun theProfilesPostsTabListsTheReadersPosts() {
        val model = openProfileTab(ada, PublicProfileTabItem.POSTS)
        // Each post is matched by its toString containing the id, so any field that prints adaPost
        // counts.
        assertTrue(waitUntil { model.state.value.postListState?.posts.orEmpty().any { it.toString().contains(adaPost) } })
    }

    @Test
    fun theProfilesListsTabListsTheReadersLists() {
        val model = openProfileTab(ben, PublicProfileTabItem.LISTS)
        // activeLists is a map keyed by list id, so its values are searched by list name.
        assertTrue(waitUntil { model.state.value.listsState?.activeLists.orEmpty().values.any { it.name == "Cosy Crime" } })
    }

    @Test
    fun anotherReadersProfileShowsThatReader() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToPublicProfile(userId = ben), R.id.public_profile_fragment)
        assertTrue(waitUntil { activity.profileState().headerState.user?.display_name == "Ben Pages" })
        // Ben has set no reading goal: that is no error
        val error = activity.getString(co.lanvizo.ui.R.string.error_getting_reading_goal)
        // waitUntil returns false once its timeout passes without the condition holding.
        // assertFalse therefore watches for the whole 3_000 timeout that no TextView in the window
        // shows the reading-goal error.
        assertFalse(waitUntil(3_000) { activity.window.decorView.allViews().any { (it as? TextView)?.text?.toString() == error } })
    }

    @Test
    fun aProfilePillOpensItsExplainer() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToPublicProfile(userId = ben), R.id.public_profile_fragment)
        // The pill explainer is a dialog destination reached through the navigation action, on top
        // of ben's profile.
        activity.reach(FableNavigation.GoToPillExplainerDialog(PillType.EDITOR), R.id.explainer_pill_dialog)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var pill: PillExplainerDialogFragment? = null
        // The dialog fragment lives in the NavHostFragment's child fragment manager, not in the
        // activity's, so it is looked for there.
        assertTrue(waitUntil { host.childFragmentManager.fragments.filterIsInstance<PillExplainerDialogFragment>().firstOrNull().also { pill = it } != null })
        val model = ViewModelProvider(pill!!)[PillExplainerViewModel::class.java]
        // The explainer's data must carry the PillType that the navigation action passed, here
        // EDITOR.
        assertTrue(waitUntil { model.state.value.pillData?.modalType == PillType.EDITOR })
    }

    @Test
    fun followingAUserReachesTheApi() {
        launchSignedIn()
        // The follow is dispatched with no screen open. Only the follows record that reaches api
        // is checked.
        Common.dispatch(FableAction.SocialNetworkAction.FollowUser(cleo, AnalyticsOrigin.SocialNetwork))
        assertTrue(waitUntil { api.records("follows").any { it["follower"].toString().contains(ada) && it["followee"].toString().contains(cleo) } })
    }

    @Test
    fun theFollowersLinkOpensOnFollowersAndEachTabListsItsOwn() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToSocialNetwork(userId = ada, tabIndex = SocialNetworkFragment.TAB_FOLLOWERS), R.id.social_network_fragment)
        val network = activity.currentFragment() as SocialNetworkFragment
        // The page shown (the resumed one): its tab and the names its rows show.
        val names = setOf("Ben Pages", "Cleo Chapters")
        // Returns null while no page is resumed. Otherwise it returns a pair of the page's tab and
        // the rendered names, kept to the two in names, so other text on the page does not affect
        // the comparison.
        fun shown() = network.childFragmentManager.fragments.filterIsInstance<SocialNetworkPageFragment>().firstOrNull { it.isResumed }
            ?.let { page -> page.args.tab to page.view?.allViews().orEmpty().mapNotNull { (it as? TextView)?.text?.toString() }.filter { it in names }.toSet() }

        // Ben and Cleo follow Ada; she follows only Ben.
        assertTrue(waitUntil { shown() == SocialNetworkFragment.TAB_FOLLOWERS to names })
        // Selecting the tab must make the following page the resumed one, so shown() then reports
        // TAB_FOLLOWING.
        network.requireView().findViewById<TabLayout>(R.id.pager_tabs)!!.getTabAt(SocialNetworkFragment.TAB_FOLLOWING)!!.select()
        assertTrue(waitUntil { shown() == SocialNetworkFragment.TAB_FOLLOWING to setOf("Ben Pages") })
    }

    @Test
    fun anotherReadersFollowersLeftWhileLoadingShowOnReturn() {
        // Ben's followers answer late, as on a slow network.
        slowAnswers({ "users/$ben/followers" in it.path.orEmpty() }) {
            val activity = launchSignedIn()
            activity.reach(FableNavigation.GoToSocialNetwork(userId = ben, tabIndex = SocialNetworkFragment.TAB_FOLLOWERS), R.id.social_network_fragment)
            val network = activity.currentFragment() as SocialNetworkFragment
            // Returns the view of the resumed followers page, or null while no such page is
            // resumed, as when another destination is on top.
            fun followers() = network.childFragmentManager.fragments.filterIsInstance<SocialNetworkPageFragment>()
                .firstOrNull { it.isResumed && it.args.tab == SocialNetworkFragment.TAB_FOLLOWERS }?.view
            // check rather than assert: the followers page must be open, with its slow request
            // under way, before the reader leaves.
            check(waitUntil { followers() != null })
            // The reader leaves while the page loads, and comes back.
            activity.reach(FableNavigation.GoToUserSearch, R.id.find_users_fragment)
            // The condition never holds, so this only waits out the 2_000 timeout while the late
            // answer is still pending.
            waitUntil(2_000) { false }
            // On return, the page must show the followers that arrived while another screen was in
            // front.
            activity.reach(FableNavigation.GoBack, R.id.social_network_fragment)

            // Ada follows Ben.
            assertTrue(waitUntil { followers()?.allViews().orEmpty().any { (it as? TextView)?.text?.toString() == "Ada Reader" } })
        }
    }

    @Test
    fun findUsersFindsASeededReader() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToUserSearch, R.id.find_users_fragment)
        val fragment = activity.currentFragment() as FindUsersFragment
        val model = ViewModelProvider(fragment)[FindUsersViewModel::class.java]
        // The query goes straight to the view model, and results are matched by their toString
        // containing the name.
        model.updateSearchQuery("cleo")
        assertTrue(waitUntil { model.itemsLiveData.value.orEmpty().any { it.toString().contains("Cleo") } })
    }
}
