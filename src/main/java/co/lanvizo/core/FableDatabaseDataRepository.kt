/*
 * Stores string values by id in the data_value table and reads them back, null when the id is
 * absent.
 */
package co.lanvizo.core

import co.lanvizo.sqldelight.AppDatabase
import co.lanvizo.sqldelight.Data_value
import java.time.Instant

class FableDatabaseDataRepository(
    val appDatabase: AppDatabase,
) : DatabaseDataRepository {

    override suspend fun getDataValue(id: String): Data_value? {
        return appDatabase.dataValueQueries.get(id).executeAsOneOrNull()
    }

    override suspend fun insertDataValue(id: String, value: String) {
        // Each write is stamped with the current instant as ISO-8601 text.
        appDatabase.dataValueQueries.insert(id, value, Instant.now().toString())
    }
}
