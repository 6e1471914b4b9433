/*
 * Holds three Android string resource IDs for a title, subtitle and button, each with a default
 * that callers can override.
 */
package co.lanvizo.fable.ui.main.book.readdates

import co.lanvizo.fable.R

data class StartFinishedCtaInfo(
    val title: Int = R.string.add_start_dates_read_title,
    val subtitle: Int = R.string.add_start_dates_read_subtitle,
    val button: Int = R.string.continue_button
)
