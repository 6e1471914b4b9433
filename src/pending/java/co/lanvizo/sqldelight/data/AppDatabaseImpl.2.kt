package co.lanvizo.sqldelight.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import co.lanvizo.sqldelight.AppDatabase

import kotlin.reflect.KClass

/**
 * Platform actual for the expected schema accessor. The QueryResult.Value type marks a synchronous
 * schema, so create and migrate return their result directly instead of suspending.
 */
actual val KClass<AppDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = AppDatabaseImpl.Schema

/**
 * Builds a new AppDatabaseImpl around the given driver on every call; nothing is cached, so two
 * calls give two separate database objects over the same driver.
 */
actual fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase {
   return AppDatabaseImpl(driver)
}
