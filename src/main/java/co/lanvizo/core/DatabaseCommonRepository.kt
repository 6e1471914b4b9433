/*
 * Groups database-wide operations: wiping or logging all data, boolean flags keyed by FableFlag,
 * and millisecond timestamps keyed by key, context id and context type.
 */
package co.lanvizo.core

interface DatabaseCommonRepository {

    suspend fun deleteAllData()
    suspend fun logDatabaseInfo()

    suspend fun getFlagValue(flag: FableFlag): Boolean
    suspend fun updateFlag(flag: FableFlag, value: Boolean)

    suspend fun deleteStaleData()
    suspend fun setFeatureTimestamp(key: String, contextId: String, contextType: String, timeMillis: Long)
    suspend fun getFeatureTimestamp(key: String, contextId: String, contextType: String): Long?

}
