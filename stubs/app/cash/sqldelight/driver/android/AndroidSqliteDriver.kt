// Stand-in for SQLDelight's android-driver (not served): a SqlDriver over android.database.sqlite.
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

/**
 * Opens the database file `name` (in memory when null) through SQLiteOpenHelper: a new file is
 * built with schema.create, an older one brought up with schema.migrate.
 */
class AndroidSqliteDriver(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    context: Context,
    name: String? = null,
) : SqlDriver {

    /** The database handed to onCreate/onUpgrade, used while the helper is still opening. */
    private var openingDatabase: SQLiteDatabase? = null

    private val openHelper = object : SQLiteOpenHelper(context, name, null, schema.version.toInt()) {
        override fun onCreate(db: SQLiteDatabase) = whileOpening(db) { schema.create(this@AndroidSqliteDriver) }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = whileOpening(db) {
            schema.migrate(this@AndroidSqliteDriver, oldVersion.toLong(), newVersion.toLong())
        }
    }

    private fun whileOpening(db: SQLiteDatabase, block: () -> Unit) {
        openingDatabase = db
        try {
            block()
        } finally {
            openingDatabase = null
        }
    }

    private val database: SQLiteDatabase
        get() = openingDatabase ?: openHelper.writableDatabase

    private val transactions = ThreadLocal<Transacter.Transaction?>()
    private val listeners = linkedMapOf<String, MutableSet<Query.Listener>>()

    /**
     * The identifier and parameters arguments go unused here, so every query is compiled afresh.
     * SQLDelight's Android driver instead keeps compiled statements in a cache keyed by
     * identifier, up to its cacheSize.
     */
    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val bindings = Bindings().apply { binders?.invoke(this) }
        val cursor = database.rawQueryWithFactory(
            { _, driver, editTable, query ->
                bindings.bindTo(query)
                SQLiteCursor(driver, editTable, query)
            },
            sql, null, "",
        )
        return cursor.use { mapper(AndroidCursor(it)) }
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        // As in executeQuery, identifier is ignored: the statement is compiled and closed on every
        // call rather than taken from a statement cache as SQLDelight's Android driver does.
        val bindings = Bindings().apply { binders?.invoke(this) }
        return database.compileStatement(sql).use { statement ->
            bindings.bindTo(statement)
            QueryResult.Value(statement.executeUpdateDelete().toLong())
        }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        if (enclosing == null) database.beginTransactionNonExclusive()
        val transaction = Transaction(enclosing)
        transactions.set(transaction)
        return QueryResult.Value(transaction)
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    private inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?,
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (enclosingTransaction == null) {
                if (successful) database.setTransactionSuccessful()
                database.endTransaction()
            }
            transactions.set(enclosingTransaction)
            return QueryResult.Unit
        }
    }

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) {
            queryKeys.forEach { listeners.getOrPut(it) { linkedSetOf() }.add(listener) }
        }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) {
            queryKeys.forEach { listeners[it]?.remove(listener) }
        }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = synchronized(listeners) {
            queryKeys.flatMapTo(linkedSetOf()) { listeners[it].orEmpty() }
        }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun close() {
        openHelper.close()
    }

    /** Collects the binder's values (0-based) and applies them to a statement (1-based). */
    private class Bindings : SqlPreparedStatement {
        private val values = mutableMapOf<Int, Any?>()

        override fun bindBytes(index: Int, bytes: ByteArray?) { values[index] = bytes }
        override fun bindLong(index: Int, long: Long?) { values[index] = long }
        override fun bindDouble(index: Int, double: Double?) { values[index] = double }
        override fun bindString(index: Int, string: String?) { values[index] = string }
        override fun bindBoolean(index: Int, boolean: Boolean?) { values[index] = boolean?.let { if (it) 1L else 0L } }

        fun bindTo(program: SQLiteProgram) {
            values.forEach { (index, value) ->
                when (value) {
                    null -> program.bindNull(index + 1)
                    is Long -> program.bindLong(index + 1, value)
                    is Double -> program.bindDouble(index + 1, value)
                    is String -> program.bindString(index + 1, value)
                    is ByteArray -> program.bindBlob(index + 1, value)
                }
            }
        }
    }

    private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun getBoolean(index: Int): Boolean? = if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
    }
}
