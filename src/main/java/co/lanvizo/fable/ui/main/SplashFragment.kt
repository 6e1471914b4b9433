/*
 * Shows the splash layout through view binding and has no other behavior.
 */
package co.lanvizo.fable.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import co.lanvizo.fable.databinding.FragmentSplashBinding

class SplashFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent container, so the root view's layout parameters from the XML
        // are not applied.
        return FragmentSplashBinding.inflate(inflater).root
    }
}
