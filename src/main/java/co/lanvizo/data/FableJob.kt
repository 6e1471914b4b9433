/*
 * Describes a serializable background job whose type and status arrive as plain strings. The
 * nested enums hold the expected string values, and the computed flags compare the raw fields
 * against them.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FableJob(
    val id: String,
    val type: String,
    val status: String,
    val is_success: Boolean,
    val results: Results? = null
) {

    @Serializable
    data class Results(
        val counters: Counters
    )

    @Serializable
    data class Counters(
        val book: Int,
        val review: Int
    )

    enum class STATUS(val value: String) {
        COMPLETE("complete"),
        PENDING("pending"),
        RUNNING("running"),
        FAILED("failed")
    }

    enum class TYPE(val value: String) {
        BOOK_IMPORT("book_import"),
        CONTACT_IMPORT("contact_import")
    }

    /**
     * A complete job whose is_success is false counts as neither successful nor failed.
     */
    val isCompleteAndSuccessful get() = status == STATUS.COMPLETE.value && is_success
    val isPending get() = status == STATUS.PENDING.value
    val isRunning get() = status == STATUS.RUNNING.value
    val isFailed get() = status == STATUS.FAILED.value
    val isBookImport get() = type == TYPE.BOOK_IMPORT.value
}
