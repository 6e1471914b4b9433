package co.lanvizo.fable.ui.main.groupchat

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner of its view models.
 */
class FragmentHostLambda(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
