/*
 * Holds one subscription plan's billing terms and can be serialized both with
 * kotlinx.serialization and as java.io.Serializable; every field except id has a default.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlan constructor(
    override val id: String,
    val interval: String = "",
    val interval_count: Int? = null,
    val billing_scheme: String = "",
    val trial_period_days: Int? = null,
    val amount: Float? = null
) : Identifiable, java.io.Serializable {

    companion object {
        const val MONTH = "month"
    }
}
