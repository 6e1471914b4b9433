package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for StartDateScreenPreview.
public val StartDateScreenPreviewStartFinishedDatesStartDateScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.book.readdates_StartDateScreenPreview_null_StartFinishedDates_StartDateScreenPreview_0_null",
        group = "StartFinishedDates",
        componentName = "StartDateScreenPreview",
        componentKDoc = "",
        component = @Composable { StartDateScreenPreview() },
        isDefaultStyle = false
    )
