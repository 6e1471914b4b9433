/*
 * Carries the dialog's single required argument, a LanguageBundle stored under the key languages,
 * and converts it to and from a Bundle or a SavedStateHandle. Every conversion checks at run time
 * whether LanguageBundle is Parcelable or Serializable, and throws UnsupportedOperationException
 * if it is neither. Reading back throws IllegalArgumentException when the key is absent or holds
 * null, since the argument has no default. The navArgs delegate in the dialog builds an instance
 * through fromBundle.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class MultiSelectLanguageDialogArgs(
    val languages: LanguageBundle
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both is written as Parcelable; the
        // read side below accepts either form.
        if (Parcelable::class.java.isAssignableFrom(LanguageBundle::class.java)) {
            result.putParcelable("languages", this.languages as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LanguageBundle::class.java)) {
            result.putSerializable("languages", this.languages as Serializable)
        } else {
            throw UnsupportedOperationException(LanguageBundle::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same key as toBundle, so fromSavedStateHandle can read back the value written
        // here.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LanguageBundle::class.java)) {
            result.set("languages", this.languages as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LanguageBundle::class.java)) {
            result.set("languages", this.languages as Serializable)
        } else {
            throw UnsupportedOperationException(LanguageBundle::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiSelectLanguageDialogArgs {
            // Unparceling an app class needs the app's class loader; without it the lookup of
            // LanguageBundle can fail.
            bundle.setClassLoader(MultiSelectLanguageDialogArgs::class.java.classLoader)
            val __languages : LanguageBundle?
            if (bundle.containsKey("languages")) {
                if (Parcelable::class.java.isAssignableFrom(LanguageBundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(LanguageBundle::class.java)) {
                    // The cast is to a nullable type, so a stored null gets past it and is
                    // reported by the check below.
                    __languages = bundle.get("languages") as LanguageBundle?
                } else {
                    throw UnsupportedOperationException(LanguageBundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__languages == null) {
                    throw IllegalArgumentException("Argument \"languages\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // A missing key is an error rather than a fallback to a default, so a caller must
                // always put languages in the arguments.
                throw IllegalArgumentException("Required argument \"languages\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return MultiSelectLanguageDialogArgs(__languages)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MultiSelectLanguageDialogArgs {
            val __languages : LanguageBundle?
            if (savedStateHandle.contains("languages")) {
                if (Parcelable::class.java.isAssignableFrom(LanguageBundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(LanguageBundle::class.java)) {
                    // Unlike fromBundle, no class loader is set here; the value is fetched with a
                    // typed get.
                    __languages = savedStateHandle.get<LanguageBundle?>("languages")
                } else {
                    throw UnsupportedOperationException(LanguageBundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__languages == null) {
                    throw IllegalArgumentException("Argument \"languages\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"languages\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Reached only after both checks, so the value passed here is non-null.
            return MultiSelectLanguageDialogArgs(__languages)
        }
    }
}
