package co.lanvizo.fable.ui.main.folio

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * On each scroll, shifts two LiveData translations against the scroll direction at different rates
 * to give a parallax effect; observers apply the values.
 */
class ParallaxOnScrollListener(
    private val detailsTranslationLiveData: MutableLiveData<Float>,
    private val folioCoverTranslationLiveData: MutableLiveData<Float>,
) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val currentFolioDetailsTranslation = (detailsTranslationLiveData.value ?: 0f)
        // Accumulates a tenth of each scroll delta, starting from 0 when unset; e.g. dy=20 moves
        // details by -2.
        detailsTranslationLiveData.value = currentFolioDetailsTranslation - dy * 0.1f

        val currentFolioCoverTranslation = (folioCoverTranslationLiveData.value ?: 0f)
        // Half the details rate, so dy=20 moves the cover by -1 and it lags behind the details.
        folioCoverTranslationLiveData.value = currentFolioCoverTranslation - dy * 0.05f
    }
}
