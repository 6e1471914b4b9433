/*
 * Defines the events the subscribe screen can receive as a sealed interface, so a when over them
 * can be exhaustive. Purchase carries the RevenueCat package and its Activity; OnStart carries
 * optional club, action and origin.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.app.Activity

import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club

import com.revenuecat.purchases.Package

sealed interface SubscribeEvent {
	data class Purchase(val pkg: Package, val activity: Activity) : SubscribeEvent

	object RestorePurchase : SubscribeEvent

	object ExpirationDateShown: SubscribeEvent

    data class OnStart(val club: Club?, val postJoinClubAction: ClubOpenedAction?, val origin: AnalyticsOrigin?) : SubscribeEvent

    data class SetTestOffering(val testOffering: String) : SubscribeEvent
}
