/*
 * Returns the view model store of the owner held by the lazy delegate, resolving it when first
 * needed.
 */
package co.lanvizo.fable.ui.main.groupchat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
