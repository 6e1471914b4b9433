package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

/**
 * la instancia más pequeña del modelo Club
 */
@Serializable
data class SmallClub(
    override val id: String,
    val title: String
): java.io.Serializable, Identifiable
