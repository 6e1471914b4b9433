package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * The "next_streak" object of [Streaks]. No caller reads its fields, so none are decoded.
 */
@Serializable
class NextStreaks : java.io.Serializable
