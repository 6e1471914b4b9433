/*
 * Holds reader layout preferences, with horizontal direction and a hidden toolbar by default,
 * serializable through kotlinx.serialization and Java serialization.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

/**
 * Both deprecated flags are nullable and default to null, so they may be omitted when constructing
 * or decoding.
 */
@Serializable
data class ReaderUiSettings(
    val direction: Direction = Direction.HORIZONTAL,
    val toolbarVisible: Boolean = false,
    @Deprecated("removed wizard") val _seenSubscriberFtux: Boolean? = null,
    @Deprecated("removed wizard") val _seenNonSubscriberFtux: Boolean? = null,
) : java.io.Serializable
