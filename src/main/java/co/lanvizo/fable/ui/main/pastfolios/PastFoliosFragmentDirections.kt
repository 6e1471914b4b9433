/*
 * Builds the navigation action from the past folios screen to folio details. It packs the chosen
 * folio into the argument bundle under the key "folio".
 */
package co.lanvizo.fable.ui.main.pastfolios

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.Folio
import co.lanvizo.fable.R
import java.io.Serializable

class PastFoliosFragmentDirections private constructor() {
  private data class ToFolioDetails(val folio: Folio) : NavDirections {
    override val actionId: Int = R.id.to_folio_details

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked before Serializable, and the exception is thrown only when the
      // arguments are read.
      if (Parcelable::class.java.isAssignableFrom(Folio::class.java)) {
        result.putParcelable("folio", this.folio as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Folio::class.java)) {
        result.putSerializable("folio", this.folio as Serializable)
      } else {
        throw UnsupportedOperationException(Folio::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * This is the only way to create the action, since both constructors are private.
     */
    fun toFolioDetails(folio: Folio): NavDirections = ToFolioDetails(folio)
  }
}
