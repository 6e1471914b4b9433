/*
 * Adapts a list of PhoneRegion values to a Spinner. Each position serves as its item id, and every
 * entry uses a single text row layout.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import co.lanvizo.fable.databinding.ItemSmsBookLinkCountryBinding
import co.lanvizo.fable.ui.main.util.PhoneRegion

/**
 * Spinner rows for phone regions, each shown as its region code and calling code ("US +1").
 */
class CountryCodeSpinnerAdapter(private val regions: List<PhoneRegion>) : BaseAdapter() {

    override fun getCount(): Int = regions.size

    override fun getItem(position: Int): PhoneRegion = regions[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only when it is a TextView. Otherwise the row layout is
        // inflated, and its root is used as the TextView.
        val view = convertView as? TextView
            ?: ItemSmsBookLinkCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        val region = regions[position]
        // A region code of GB with calling code 44 shows as "GB +44".
        view.text = "${region.regionCode} +${region.callingCode}"
        return view
    }
}
