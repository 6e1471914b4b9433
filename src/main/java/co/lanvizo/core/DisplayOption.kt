package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
sealed class DisplayOption {
    @Serializable
    object Personal : DisplayOption()

    @Serializable
    object Social : DisplayOption()
}
