/*
 * Defines the default slide transitions for navigation: the builder extension sets the enter, exit
 * and pop animations, and a prebuilt NavOptions applies them.
 */
package co.lanvizo.ui

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

val defaultAnimationOptions: NavOptions = navOptions { defaultAnimation() }

fun NavOptionsBuilder.defaultAnimation() {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left_quarter
        popEnter = R.anim.slide_in_right_quarter
        popExit = R.anim.slide_out_right
    }
}
