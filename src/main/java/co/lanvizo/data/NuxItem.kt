/*
 * Bundles integer ids for an image, title, subtitle and up to two button labels, serializable
 * through kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class NuxItem(
    val drawable: Int,
    val title: Int,
    val subtitle: Int,
    val button1Text: Int,
    val button2Text: Int? = null,
    val isYoutube: Boolean? = false,
) : java.io.Serializable
