/*
 * Immutable pair of a PillType and a PillItem, serializable by both kotlinx and Java.
 */
package co.lanvizo.data

@kotlinx.serialization.Serializable
data class PillExplainerData(val modalType: PillType, val pillItem: PillItem) : java.io.Serializable
