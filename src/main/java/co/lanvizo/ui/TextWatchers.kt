/*
 * Adapts TextWatcher to optional lambdas. Multi forwards each of the three callbacks to its lambda
 * when one is set and otherwise does nothing, and the Before, During and After subclasses each
 * fill in just one lambda.
 */
package co.lanvizo.ui

import android.text.Editable
import android.text.TextWatcher

object TextWatchers {

    /**
     * A null lambda makes its callback a no-op, so any subset can be supplied.
     */
    open class Multi(
        val before: ((text: CharSequence, start: Int, count: Int, after: Int) -> Unit)? = null,
        val during: ((text: CharSequence, start: Int, before: Int, count: Int) -> Unit)? = null,
        val after: ((s: Editable) -> Unit)? = null
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            before?.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            during?.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            after?.invoke(s)
        }
    }

    class Before(before: ((text: CharSequence, start: Int, count: Int, after: Int) -> Unit)? = null) : Multi(before = before)

    class During(during: ((text: CharSequence, start: Int, before: Int, count: Int) -> Unit)? = null) : Multi(during = during)

    class After(after: ((s: Editable) -> Unit)? = null) : Multi(after = after)
}
