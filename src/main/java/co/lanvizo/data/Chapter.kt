package co.lanvizo.data

import android.os.Parcel
import android.os.Parcelable
import co.lanvizo.core.reader.data.TocItem
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Metadata for a chapter in a manuscript or book.
 */
@Serializable
data class Chapter(
    val id: String,

    val title: String,

    /** Number of pages in this chapter */
    val page_count: Int = 0,

    /** Estimated reading time */
    val reading_time: Int = 0,

    /** EPUB CFI path to chapter start */
    val cfi: String? = null,

    /** Room ID if this chapter has a linked room */
    val room_id: String? = null,

    /** TOC href of this chapter */
    val toc_href: String? = null,

    /** Word count for this chapter */
    val word_count: Int = 0,

    /** Media attachments of this chapter */
    val attachments: List<MediaAttachment> = emptyList(),
) : java.io.Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = object : Parcelable.Creator<Chapter> {
            override fun createFromParcel(parcel: Parcel): Chapter {
                // id and title are non-null properties, so a parcel produced by writeToParcel
                // always holds strings here and the !! holds.
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val pageCount = parcel.readInt()
                val readingTime = parcel.readInt()
                val cfi = parcel.readString()
                val roomId = parcel.readString()
                val tocHref = parcel.readString()
                val wordCount = parcel.readInt()
                val attachmentCount = parcel.readInt()
                val attachments = ArrayList<MediaAttachment>(attachmentCount)
                for (i in 0 until attachmentCount) {
                    // Each attachment's fields are read inline from the same parcel, in list
                    // order.
                    attachments.add(parcelableCreator<MediaAttachment>().createFromParcel(parcel))
                }
                return Chapter(
                    id = id,
                    title = title,
                    page_count = pageCount,
                    reading_time = readingTime,
                    cfi = cfi,
                    room_id = roomId,
                    toc_href = tocHref,
                    word_count = wordCount,
                    attachments = attachments
                )
            }

            override fun newArray(size: Int): Array<Chapter?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel field for field. Adding,
     * removing or reordering a field on one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeInt(page_count)
        dest.writeInt(reading_time)
        dest.writeString(cfi)
        dest.writeString(room_id)
        dest.writeString(toc_href)
        dest.writeInt(word_count)
        // The size is written first so the reader knows how many attachments follow. Zero yields
        // an empty list.
        dest.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(dest, flags) }
    }
}

/** Table of contents entry for this chapter; requires [Chapter.toc_href] to be set. */
val Chapter.toTocItem: TocItem
    get() = TocItem(title, toc_href!!, cfi, room_id, word_count)
