/*
 * Converts RevenueCat customer info into the app's Entitlement model, keyed on the "basic"
 * entitlement. It offers an active lookup, a lapsed lookup and a check whether any entitlement
 * ever matched a package's product.
 */
package co.lanvizo.fable.ui.main.util

import co.lanvizo.data.Entitlement
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package

fun CustomerInfo.parseBasicEntitlement(): Entitlement? {
    val basic = entitlements.active["basic"]
    return basic?.toEntitlement()
}

/**
 * Searches all entitlements, not just active ones, and returns the result only when it is
 * inactive; a missing or active entitlement gives null.
 */
fun CustomerInfo.parseExpiredBasicEntitlement(): Entitlement? {
    val basic = entitlements.all["basic"]
    val entitlement = basic?.toEntitlement()

    return if (entitlement?.active == false) entitlement else null
}

fun EntitlementInfo.toEntitlement(): Entitlement {
    return Entitlement(
        id = identifier,
        productId = productIdentifier,
        active = isActive,
        originalPurchaseDate = originalPurchaseDate.time,
        latestPurchaseDate = latestPurchaseDate.time,
        expirationDate = expirationDate?.time,
        willRenew = willRenew,
    )
}

/**
 * Matches any entitlement, active or not, by product id; an empty packages list gives false.
 */
fun CustomerInfo.previouslyPurchased(packages: List<Package>): Boolean {
    for (pkg in packages) {
        for (entitlement in entitlements.all) {
            if (entitlement.value.productIdentifier == pkg.product.id) return true
        }
    }

    return false
}
