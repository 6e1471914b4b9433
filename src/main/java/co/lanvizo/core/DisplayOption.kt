/*
 * Sealed choice between Personal and Social, serializable by both kotlinx serialization and Java
 * serialization.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
sealed class DisplayOption : java.io.Serializable {
    @Serializable
    object Personal : DisplayOption()

    @Serializable
    object Social : DisplayOption()
}
