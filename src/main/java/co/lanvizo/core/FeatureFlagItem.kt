/*
 * Pairs a FeatureFlag with a FlagValue and systemEnabled, reusing the flag's id.
 */
package co.lanvizo.core

data class FeatureFlagItem(
  val flag: FeatureFlag,
  val value: FlagValue,
  val systemEnabled: Boolean
) : Identifiable {
  override val id: String
    get() = flag.id
}
