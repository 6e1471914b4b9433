/*
 * Holds a book's reading start and finish timestamps, each with a date-type string defaulting to
 * "full", plus three local change flags. Three paths carry it: kotlinx JSON, which skips the
 * @Transient flags; Java serialization; and Android Parcel, where writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package co.lanvizo.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class BookReadingStatus(
    val id: String,
    val start_reading_at: String? = null,
    val start_reading_date_type: String? = "full",
    val finished_reading_at: String? = null,
    val finished_reading_date_type: String? = "full",
    @Transient val isNew: Boolean = false,
    @Transient val isDeleted: Boolean = false,
    @Transient val isModified: Boolean = false
) : java.io.Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(start_reading_at)
        dest.writeString(start_reading_date_type)
        dest.writeString(finished_reading_at)
        dest.writeString(finished_reading_date_type)
        // Booleans go into the parcel as 1 or 0 and come back as a nonzero check.
        dest.writeInt(if(isNew) 1 else 0)
        dest.writeInt(if(isDeleted) 1 else 0)
        dest.writeInt(if(isModified) 1 else 0)
    }

    class Creator : Parcelable.Creator<BookReadingStatus> {
        override fun createFromParcel(parcel: Parcel): BookReadingStatus {
            // Reads fields in the exact order writeToParcel wrote them; the !! holds because id is
            // non-null.
            return BookReadingStatus(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BookReadingStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookReadingStatus> = Creator()
    }
}
