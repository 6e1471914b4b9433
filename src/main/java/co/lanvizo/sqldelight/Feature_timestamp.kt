/*
 * Holds one feature_timestamp row, as built by FeatureTimestampQueries.
 */
package co.lanvizo.sqldelight

data class Feature_timestamp(
  val _id: Long,
  val key: String,
  val context_type: String,
  val context_id: String,
  val timestamp: Long
)
