/*
 * Immutable screen snapshot; isLoading defaults to true.
 */
package co.lanvizo.fable.ui.main.developerexample

data class ExampleFragmentState(
  val dataList: List<String>,
  val isLoading: Boolean = true
)
