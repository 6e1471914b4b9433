/*
 * Two reading states, serialized as the lowercase strings "reading" and "finished".
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReadingStatus {
    @SerialName("reading") READING,
    @SerialName("finished") FINISHED,
}
