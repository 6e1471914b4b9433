/*
 * Holds one subscription record, encodable through both kotlinx.serialization and Java
 * serialization.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

/**
 * When decoding, properties without defaults are required, while the three nullable ones fall back
 * to null if absent.
 */
@Serializable
data class Subscription(
		override val id: String,
		val cancel_at_period_end: Boolean? = null,
		val canceled_at: String? = null,
		val current_period_start: String,
		val current_period_end: String,
		val ended_at: String? = null,
		val status: String,
		val plan: SubscriptionPlan
): Identifiable, java.io.Serializable {
}
