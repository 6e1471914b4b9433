/*
 * Holds four integer values for one pill entry; serializable by kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PillItem(
    val drawable: Int,
    val title: Int,
    val subtitle: Int,
    val button1Text: Int
) : java.io.Serializable
