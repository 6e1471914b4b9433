/*
 * Pairs a list of NuxItem entries with a ModalType, serializable by kotlinx and Java
 * serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so kotlinx decoding requires both.
 */
@Serializable
data class NuxData(
    val items: List<NuxItem>,
    val modalType: ModalType
) : java.io.Serializable
