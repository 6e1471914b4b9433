/*
 * Configures the home screen's bottom navigation bar when run. It first stores the bar's measured
 * height in the activity's shared model. It then registers a destination listener that checks the
 * matching tab, tracks a tap event and shows the bar on top-level destinations, while hiding it
 * elsewhere. After that it inflates the menu, adds a reselect handler, and binds the bar to the
 * NavController through NavigationUI, which needs the menu items to exist first.
 */
package co.lanvizo.fable.ui.main

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.NavigationUI
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ActivityHomeBinding
import co.lanvizo.ui.getHeight
import co.lanvizo.utils.FableLog

class BottomNavigationPreDrawRunnable(
    private val view: View,
    private val activity: MainActivity,
    private val binding: ActivityHomeBinding,
    private val navController: NavController
) : Runnable {
    override fun run() {
        // The height comes from the getHeight extension measured against binding.root, and it is
        // saved before any navigation wiring.
        activity.sharedModel.bottomNavigationViewHeight = view.getHeight(binding.root)
        // Handling activity menu visibility by destinations
        navController.addOnDestinationChangedListener(object :
            NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController, destination: NavDestination, arguments: Bundle?
            ) {
                // Labels may be null, so the log falls back to a fixed text.
                FableLog.log("[nav] ${destination.label?.toString() ?: "Unknown Navigation"}")
                when (destination.id) {
                    R.id.clubs_list_fragment -> {
                        activity.setItemChecked(
                            view = binding.bottomNavigationView,
                            itemId = R.id.clubs_list_fragment
                        )
                        Common.track(FableAnalytics.Navigation.NavTap("reading_clubs"))
                        activity.showBottomNavigation(binding)
                    }

                    R.id.library_tabs_fragment -> {
                        activity.setItemChecked(
                            view = binding.bottomNavigationView,
                            itemId = R.id.library_tabs_fragment
                        )
                        Common.track(FableAnalytics.Navigation.NavTap("books"))
                        activity.showBottomNavigation(binding)
                    }

                    // Explore checks its tab and shows the bar but, unlike the other tabs, sends
                    // no NavTap event.
                    R.id.explore_fragment -> {
                        activity.setItemChecked(binding.bottomNavigationView, R.id.explore_fragment)
                        activity.showBottomNavigation(binding)
                    }

                    R.id.public_profile_fragment -> {
                        // The profile only keeps the bottom navigation when opened from it
                        if (arguments != null && arguments.getBoolean("fromBottomNav")) {
                            activity.setItemChecked(
                                view = binding.bottomNavigationView,
                                itemId = R.id.public_profile_fragment
                            )
                            Common.track(FableAnalytics.Navigation.NavTap("profile"))
                            activity.showBottomNavigation(binding)
                        } else {
                            // Reached when arguments are null or fromBottomNav is absent or false,
                            // since Bundle.getBoolean defaults to false, so a profile opened from
                            // elsewhere hides the bar.
                            activity.hideBottomNavigation()
                        }
                    }

                    R.id.home_feed_fragment -> {
                        activity.setItemChecked(view = binding.bottomNavigationView, itemId = R.id.home_feed_fragment)
                        Common.track(FableAnalytics.Navigation.NavTap("home_feed"))
                        activity.showBottomNavigation(binding)
                    }

                    else -> {
                        // Every destination not listed above hides the bar.
                        activity.hideBottomNavigation()
                    }
                }
            }
        })
        binding.bottomNavigationView.inflateMenu(R.menu.menu_bottom_navigation)
        // Only reselecting the home feed tab does anything: it forces a feed refresh instead of
        // navigating again.
        binding.bottomNavigationView.setOnItemReselectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.home_feed_fragment -> {
                    navController.forceHomeFeedRefresh()
                }
            }
        }
        // Runs after inflateMenu so NavigationUI can match menu item ids, such as
        // R.id.home_feed_fragment, to destinations with the same id.
        NavigationUI.setupWithNavController(
            binding.bottomNavigationView,
            navController
        ) // The main nav bar
    }
}
