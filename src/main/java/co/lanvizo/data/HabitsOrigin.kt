/*
 * Closed set of three singleton origins, serializable with kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
sealed class HabitsOrigin : java.io.Serializable {
    object Onboarding : HabitsOrigin()

    object Profile : HabitsOrigin()

    object DeepLink: HabitsOrigin()
}
