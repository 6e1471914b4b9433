/*
 * Holds one immutable snapshot of subscription data for the subscribe UI, including the RevenueCat
 * packages offered and the customer's info.
 */
package co.lanvizo.fable.ui.main.subscribe

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package

/**
 * Every field has a default, so SubscribeUIState() builds an empty state and copy() replaces
 * single fields.
 */
data class SubscribeUIState(
    val hideProgressBar: Boolean? = null,
    val enableActionButton: Boolean? = null,
    val packages: List<Package> = listOf(),
    val offeringDescription: String? = null,
    val freeTrialString: Int? = null,
    val expirationDate: Long? = null,
    val testOffering: String? = null,
    val debugRevenueCat: Boolean = false,
    val customerInfo: CustomerInfo? = null
)
