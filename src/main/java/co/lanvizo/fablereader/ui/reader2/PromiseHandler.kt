/*
 * Holds a string success callback and a two-string error callback whose default does nothing.
 */
package co.lanvizo.fablereader.ui.reader2

typealias ResolveHandlerType = (String) -> Unit
typealias ErrorHandlerType = (String, String) -> Unit

class PromiseHandler(
  val success: ResolveHandlerType,
  val error: ErrorHandlerType = { _, _ -> }
)
