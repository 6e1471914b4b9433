/*
 * Describes a feature toggle by its display title, key and percent bucket.
 */
package co.lanvizo.core

interface Feature {
  val title: String
  val key: String
  val percentBucket: Int
}
