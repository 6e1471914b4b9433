/*
 * Serializable purchase state, where entitlements default to an empty map and the post-subscribe
 * action defaults to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Purchases(
    val entitlements: Map<String, Entitlement> = emptyMap(),
    val postSubscribeAction: PostSubscribeAction? = null,
)
