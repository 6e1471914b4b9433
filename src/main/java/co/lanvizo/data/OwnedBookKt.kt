/*
 * Extension properties that map a sample flag or a stored status string to OwnedBook.Status.
 */
@file:JvmName("OwnedBookKt")

package co.lanvizo.data

val Boolean.status: OwnedBook.Status
    get() = when (this) {
        true -> OwnedBook.Status.Sample
        false -> OwnedBook.Status.Owned
    }

/**
 * Matching is exact string equality, so any other text, including a different letter case, gives
 * Unknown.
 */
val String.status: OwnedBook.Status
    get() = when (this) {
        OwnedBook.Status.Sample.value -> OwnedBook.Status.Sample
        OwnedBook.Status.Owned.value -> OwnedBook.Status.Owned
        else -> OwnedBook.Status.Unknown
    }
