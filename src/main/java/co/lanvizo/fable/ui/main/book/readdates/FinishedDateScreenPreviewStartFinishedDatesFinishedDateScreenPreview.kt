package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for FinishedDateScreenPreview.
public val FinishedDateScreenPreviewStartFinishedDatesFinishedDateScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.book.readdates_FinishedDateScreenPreview_null_StartFinishedDates_FinishedDateScreenPreview_0_null",
        group = "StartFinishedDates",
        componentName = "FinishedDateScreenPreview",
        componentKDoc = "",
        component = @Composable { FinishedDateScreenPreview() },
        isDefaultStyle = false
    )
