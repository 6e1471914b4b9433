// Stand-in for Koi's KoiTextWatcher (com.mcxiaoke.koi:core is not served): a TextWatcher whose methods do nothing until overridden.
package com.mcxiaoke.koi.ext

import android.text.Editable
import android.text.TextWatcher

open class KoiTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
