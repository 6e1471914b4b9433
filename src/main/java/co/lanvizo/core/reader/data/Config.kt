/*
 * Serializable reader settings where every field has a default, so decoding input that lacks any
 * key still yields a Config.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class Config(
    val theme: Theme = Theme(),
    val scrollDirection: String = "horizontal",
    val platform: String = "android",
    val annotationImage: AnnotationImage? = null,
    val tapZone: TapZone? = null
)
