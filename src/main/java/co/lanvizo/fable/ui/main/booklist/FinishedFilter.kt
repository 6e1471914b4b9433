/*
 * Fixed set of finished-year filter choices, each pairing a display label with a key; AllYears has
 * no key.
 */
package co.lanvizo.fable.ui.main.booklist

sealed class FinishedFilter(val display: String, val key: String?) {
	data object AllYears: FinishedFilter("All years", null)
	data object CurrentYear: FinishedFilter("This year", "current_year")
	data object PastYear: FinishedFilter("Past years", "past_years")
	data object Unknown: FinishedFilter("Unknown", "unknown")
}
