/*
 * Builds the navigation requests for the two actions that leave the reader screen, exposed only
 * through companion factories because the constructor is private. The room action carries only its
 * action id. The highlight-detail action keeps its three values in a private data class. Its
 * arguments getter builds a fresh Bundle on every read, under camelCase keys that must match the
 * destination's argument names.
 */
package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.fable.R
import java.io.Serializable

class FableReaderFragmentDirections private constructor() {
  private data class ActionFableReaderFragmentToClubHighlightDetailFragment(
    val readerHighlightImpl: ReaderHighlightImpl,
    val clubId: String,
    val isMiniReader: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_fable_reader_fragment_to_club_highlight_detail_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs when arguments is read, not when the directions object is created,
        // so an unsupported ReaderHighlightImpl would fail at navigation time.
        if (Parcelable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
          result.putParcelable("readerHighlightImpl", this.readerHighlightImpl as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
          result.putSerializable("readerHighlightImpl", this.readerHighlightImpl as Serializable)
        } else {
          throw UnsupportedOperationException(ReaderHighlightImpl::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("clubId", this.clubId)
        result.putBoolean("isMiniReader", this.isMiniReader)
        return result
      }
  }

  companion object {
    fun actionFableReaderFragmentToRoomFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fable_reader_fragment_to_room_fragment)

    fun actionFableReaderFragmentToClubHighlightDetailFragment(
      readerHighlightImpl: ReaderHighlightImpl,
      clubId: String,
      isMiniReader: Boolean
    ): NavDirections =
        ActionFableReaderFragmentToClubHighlightDetailFragment(readerHighlightImpl,
          clubId, isMiniReader)
  }
}
