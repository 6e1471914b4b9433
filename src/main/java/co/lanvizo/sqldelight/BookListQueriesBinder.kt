/*
 * Captures eighteen column values at construction and, when invoked with a prepared statement,
 * forwards them together with that statement to BookListQueries.bindParameters. Because it
 * implements Function1, an instance can be passed wherever a (SqlPreparedStatement) -> Unit binder
 * is expected.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Holds the captured book list values and binds them to a prepared statement.
 */
public class BookListQueriesBinder(
  private val value0: String,
  private val value1: String,
  private val value2: String,
  private val value3: String,
  private val value4: Long,
  private val value5: Long,
  private val value6: String,
  private val value7: String,
  private val value8: String,
  private val value9: String,
  private val value10: String,
  private val value11: String,
  private val value12: Long?,
  private val value13: Long,
  private val value14: Long,
  private val value15: Boolean?,
  private val value16: Long?,
  private val value17: Long?,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Values go in constructor order, value0 through value17, with the statement last. Swapping two
   * values of the same type still compiles but binds them to the wrong placeholders.
   */
  override fun invoke(param: SqlPreparedStatement) = BookListQueries.bindParameters(value0,
      value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11,
      value12, value13, value14, value15, value16, value17, param)
}
