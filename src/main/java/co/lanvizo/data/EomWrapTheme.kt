/*
 * Serializable theme holding available backgrounds and stickers plus defaults; every field has a
 * default, so missing keys still decode.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class EomWrapTheme(
    val backgrounds: List<EomWrapBackground> = emptyList(),
    val stickers: List<EomWrapMovable.EomWrapSticker> = emptyList(),
    val default_background: EomWrapBackground = EomWrapBackground(""),
    val default_stickers: List<EomWrapMovable.EomWrapSticker> = emptyList()
) : java.io.Serializable
