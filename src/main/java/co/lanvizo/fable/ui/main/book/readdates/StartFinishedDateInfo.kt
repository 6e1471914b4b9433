package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import java.time.LocalDate

/**
 * Where the date picker of a read-dates step opens (startDate, in UTC millis; null shows no picker),
 * the years it offers, and the latest selectable date (null: no upper bound).
 */
@OptIn(ExperimentalMaterial3Api::class)
data class StartFinishedDateInfo(
    val startDate: Long? = null,
    val minYear: Int = DatePickerDefaults.YearRange.first,
    val currentYear: Int = LocalDate.now().year,
    val maxSelection: Long? = null,
)
