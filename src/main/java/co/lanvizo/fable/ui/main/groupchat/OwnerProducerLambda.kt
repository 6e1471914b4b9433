/*
 * Wraps another owner producer and returns whatever it yields, calling it on every invoke.
 */
package co.lanvizo.fable.ui.main.groupchat

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerLambda(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
