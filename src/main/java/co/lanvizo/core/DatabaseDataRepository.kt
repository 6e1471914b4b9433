/*
 * Stores string values by id; KEY_EMOJIS is a key constant declared beside the interface.
 */
package co.lanvizo.core

import co.lanvizo.sqldelight.Data_value

const val KEY_EMOJIS = "emojis"

interface DatabaseDataRepository {
    suspend fun getDataValue(id: String): Data_value?
    suspend fun insertDataValue(id: String, value: String)
}
