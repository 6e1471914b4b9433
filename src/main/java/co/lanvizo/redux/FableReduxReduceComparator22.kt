/*
 * Orders book lists by featureAt in descending order by swapping the arguments to compareValues.
 */
package co.lanvizo.redux

import co.lanvizo.data.BookList

import kotlin.comparisons.compareValues

internal class FableReduxReduceComparator22 : Comparator<BookList> {
    override fun compare(firstItem: BookList, secondItem: BookList): Int {
        return compareValues(secondItem.featureAt, firstItem.featureAt)
    }
}
