package co.lanvizo.fable.ui.main.nux

import androidx.compose.material3.DatePickerDefaults
import java.util.Calendar

/**
 * Limits of the birth-date picker, taken when the state is built: years from the picker's first
 * year up to this year, and no day after today.
 */
data class BirthDateInfo(
    val currentDate: Long = System.currentTimeMillis(),
    val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR),
    val minYear: Int = DatePickerDefaults.YearRange.first,
)
