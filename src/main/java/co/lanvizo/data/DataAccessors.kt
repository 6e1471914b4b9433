@file:JvmName("DataAccessorsKt")

package co.lanvizo.data

/*
 * Property and plain-function spellings of helpers declared beside their types, for the callers
 * that use those spellings.
 */

val Book.authorSet: AuthorSet?
    get() = getAuthorSet()

val Book.bookSeriesEntries: List<BookEntries>?
    get() = getBookSeriesEntries()

val Book.bookCreditsList: String
    get() = getBookCreditsList()

val StreakDay.readableDate: String?
    get() = getReadableDate()

fun getTotalReadingTime(habits: Habits): Int = habits.totalReadingTime

fun getTimeOfDayInMinutes(habits: Habits): Int = habits.timeOfDayInMinutes

/**
 * The rank with a missing one read as -1. The member rank hides the extension property of the
 * same name, so callers reach it through this function.
 */
fun UserActivity.getRank(): Int = rank ?: -1
