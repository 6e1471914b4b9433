/*
 * Carries the Android objects and dismiss callback that referral dialog events use.
 */
package co.lanvizo.fable.ui.main.referrals

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.FragmentManager

data class ViewResources(
    var res: Resources,
    var snackbarAnchor: View?,
    var fragmentManager: FragmentManager,
    var dialogDismiss: () -> Unit
)
