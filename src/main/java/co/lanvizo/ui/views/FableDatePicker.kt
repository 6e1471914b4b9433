/*
 * Wraps the Material 3 date picker in app colours and reports the selected date. The caller owns
 * the DatePickerState, so it can also read or preset the selection.
 */
package co.lanvizo.ui.views

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FableDatePicker(datePickerState: DatePickerState, showModeToggle: Boolean = false, onValueChange: (Long) -> Unit) {
    DatePicker(state = datePickerState, title = null, headline = null, showModeToggle = showModeToggle, colors = DatePickerDefaults.colors(
        containerColor = FableColors.pearlUltraLight,
        todayContentColor = FableColors.green,
        todayDateBorderColor = FableColors.green,
        selectedDayContainerColor = FableColors.green,
        selectedYearContainerColor = FableColors.green,
        dividerColor = FableColors.transparent
    ))

    // Reading selectedDateMillis during composition subscribes to it, so each new pick recomposes
    // and reaches onValueChange. The call repeats on every recomposition, not only on change. A
    // null selection makes no call.
    datePickerState.selectedDateMillis?.let { onValueChange(it) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
fun FableDatePickerPreview() {
    // A fresh state has no selection, so the callback never fires.
    FableDatePicker(datePickerState = rememberDatePickerState(), showModeToggle = false) { }
}
