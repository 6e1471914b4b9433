package co.lanvizo.fable.ui.main.book.readdates

import co.lanvizo.fable.R

internal val StartFinishedScreenState?.startFinishedCtaInfo: StartFinishedCtaInfo
    get() = when (this) {
        // A null screen state gets the same CTA info as START_DATE: only the save button text is
        // set.
        null, StartFinishedScreenState.START_DATE -> {
            StartFinishedCtaInfo(
                ctaTextRes = R.string.save_button
            )
        }
        StartFinishedScreenState.FINISHED_DATE -> StartFinishedCtaInfo(
            titleRes = R.string.add_finished_dates_read_title,
            subtitleRes = R.string.add_finished_dates_read_subtitle,
            ctaTextRes = R.string.save_button
        )
    }
