/*
 * Holds the ContextMenuSpec for ContextMenuDialog under the key "items" and converts it to and
 * from a Bundle or a SavedStateHandle. The writers store it as Parcelable or as Serializable,
 * chosen by checking ContextMenuSpec's class at run time. The readers take it back out with a
 * cast. They throw IllegalArgumentException when the key is missing or the value is null, and
 * UnsupportedOperationException when the type implements neither interface.
 */
package co.lanvizo.fable.ui.main.shared

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.common.ui.shared.ContextMenuSpec
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Being a data class, equality and copy work on the single items value.
 */
data class ContextMenuDialogArgs(
    val items: ContextMenuSpec
) : NavArgs {
    /**
     * The cast warning is silenced because the isAssignableFrom check before each cast decides
     * which interface the value is treated as.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a spec type implementing both interfaces is stored as a
        // parcelable.
        if (Parcelable::class.java.isAssignableFrom(ContextMenuSpec::class.java)) {
            result.putParcelable("items", this.items as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContextMenuSpec::class.java)) {
            result.putSerializable("items", this.items as Serializable)
        } else {
            throw UnsupportedOperationException(ContextMenuSpec::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // This follows the same rules as toBundle, storing the value in a SavedStateHandle under
        // the same key.
        if (Parcelable::class.java.isAssignableFrom(ContextMenuSpec::class.java)) {
            result.set("items", this.items as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContextMenuSpec::class.java)) {
            result.set("items", this.items as Serializable)
        } else {
            throw UnsupportedOperationException(ContextMenuSpec::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContextMenuDialogArgs {
            // Setting the app's class loader lets the bundle unmarshal app-defined Parcelable or
            // Serializable values.
            bundle.setClassLoader(ContextMenuDialogArgs::class.java.classLoader)
            val __items : ContextMenuSpec?
            if (bundle.containsKey("items")) {
                if (Parcelable::class.java.isAssignableFrom(ContextMenuSpec::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContextMenuSpec::class.java)) {
                    // The value is cast to ContextMenuSpec?, so a stored value of another type
                    // fails here with ClassCastException.
                    __items = bundle.get("items") as ContextMenuSpec?
                } else {
                    throw UnsupportedOperationException(ContextMenuSpec::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because items is non-null.
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default for items, so a bundle without the key cannot build the
                // arguments.
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return ContextMenuDialogArgs(__items)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ContextMenuDialogArgs {
            val __items : ContextMenuSpec?
            if (savedStateHandle.contains("items")) {
                if (Parcelable::class.java.isAssignableFrom(ContextMenuSpec::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContextMenuSpec::class.java)) {
                    // A typed get needs no class loader setup; a null or missing value is rejected
                    // below just as in fromBundle.
                    __items = savedStateHandle.get<ContextMenuSpec?>("items")
                } else {
                    throw UnsupportedOperationException(ContextMenuSpec::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__items == null) {
                    throw IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return ContextMenuDialogArgs(__items)
        }
    }
}
