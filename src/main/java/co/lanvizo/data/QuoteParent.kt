/*
 * Holds an optional id, annotation type and sub_type, serializable by kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class QuoteParent(
  val id: String? = null,
  val type: AnnotationType? = null,
  val sub_type: String? = null,
) : java.io.Serializable
