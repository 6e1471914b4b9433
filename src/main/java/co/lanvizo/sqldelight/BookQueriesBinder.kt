/*
 * Holds forty-three book values fixed at construction and hands them to BookQueries.bindParameters
 * whenever it is invoked with a prepared statement. As a Function1 from SqlPreparedStatement to
 * Unit, an instance works as a binder callback. It keeps no other state, so every call forwards
 * the same captured values.
 */
package co.lanvizo.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Holds the captured book values and binds them to a prepared statement.
 */
public class BookQueriesBinder(
  private val value0: String,
  private val value1: Long?,
  private val value2: String,
  private val value3: String,
  private val value4: Long?,
  private val value5: String,
  private val value6: Long?,
  private val value7: Long?,
  private val value8: String,
  private val value9: String,
  private val value10: String,
  private val value11: String,
  private val value12: String,
  private val value13: String,
  private val value14: String,
  private val value15: String,
  private val value16: String,
  private val value17: String,
  private val value18: String,
  private val value19: String,
  private val value20: String,
  private val value21: String,
  private val value22: Double?,
  private val value23: Long?,
  private val value24: String,
  private val value25: Long?,
  private val value26: Long?,
  private val value27: Long,
  private val value28: String,
  private val value29: String,
  private val value30: String,
  private val value31: String,
  private val value32: String,
  private val value33: String,
  private val value34: String,
  private val value35: String,
  private val value36: String,
  private val value37: String,
  private val value38: String,
  private val value39: String,
  private val value40: String,
  private val value41: String,
  private val value42: Boolean?,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Values are passed by position, value0 through value42, followed by the statement. Most of them
   * are String, so a reordering here still compiles, and the sequence must follow the parameter
   * list of bindParameters exactly. Nullable fields such as value1, value22 or value42 are
   * forwarded as they are, including null.
   */
  override fun invoke(param: SqlPreparedStatement) = BookQueries.bindParameters(value0, value1,
      value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12,
      value13, value14, value15, value16, value17, value18, value19, value20, value21, value22,
      value23, value24, value25, value26, value27, value28, value29, value30, value31, value32,
      value33, value34, value35, value36, value37, value38, value39, value40, value41, value42,
      param)
}
