/*
 * Marks this package as the Showkase root module, the entry point from which the Showkase browser
 * collects its components.
 */
package co.lanvizo.fable.ui.main

import com.airbnb.android.showkase.annotation.ShowkaseRootModule

class RootModule : ShowkaseRootModule
