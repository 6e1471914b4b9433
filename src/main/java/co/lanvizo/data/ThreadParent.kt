/*
 * Identifies what a thread belongs to by an id and a type string, and offers a decoder that
 * returns null instead of throwing.
 */
package co.lanvizo.data

import co.lanvizo.common.Common
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
data class ThreadParent(
    val id: String,
    val type: String
) : java.io.Serializable {

    companion object {
        fun safeDeserializeFromString(json: String): ThreadParent? {
            return try {
                Common.noDefaultsJson.decodeFromString(serializer(), json)
            } catch (ex: SerializationException) {
                // A decode failure is logged at debug level with the raw input, and null is
                // returned.
                Timber.d("Couldn't deserialize thread parent: $json")
                null
            }
        }
    }
}
