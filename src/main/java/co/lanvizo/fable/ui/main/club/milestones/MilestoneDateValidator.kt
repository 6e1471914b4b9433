/*
 * Restricts a Material date picker to an inclusive range of days and carries that range through a
 * Parcel, so the picker can rebuild the same constraint when it is restored.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Parcel
import android.os.Parcelable

import com.google.android.material.datepicker.CalendarConstraints

import java.util.Arrays

class MilestoneDateValidator(
    val fromDate: Long,
    val toDate: Long
) : CalendarConstraints.DateValidator {


    override fun isValid(date: Long): Boolean {
        // Both ends are inclusive: with fromDate 100 and toDate 200, the dates 100 and 200 pass,
        // while 99 and 201 fail.
        return toDate >= date && date >= fromDate
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MilestoneDateValidator
        if (fromDate != other.fromDate) return false
        if (toDate != other.toDate) return false
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fromDate)
        dest.writeLong(toDate)
    }

    companion object CREATOR : Parcelable.Creator<MilestoneDateValidator> {
        override fun createFromParcel(parcel: Parcel): MilestoneDateValidator {
            // Reads the two longs in the order writeToParcel wrote them, first fromDate and then
            // toDate; swapping the reads would swap the ends of the range.
            return MilestoneDateValidator(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<MilestoneDateValidator?> {
            return arrayOfNulls(size)
        }
    }
}
