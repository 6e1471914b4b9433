/*
 * Holds the three required string arguments for the reaction authors list (message id, reaction
 * and item type) and converts them to and from the two containers used to pass them: a Bundle and
 * a SavedStateHandle. Both writers store the values under the fixed keys "messageId", "reaction"
 * and "itemType", and both readers look up those same keys. Renaming a key on only one side would
 * make every read fail. Each reader checks the keys in the order messageId, reaction, itemType and
 * throws IllegalArgumentException at the first key that is absent or holds null. Because this is a
 * data class, a value written with toBundle and read back with fromBundle compares equal to the
 * original.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ListReactionAuthorsFragmentArgs(
    val messageId: String,
    val reaction: String,
    val itemType: String
) : NavArgs {
    /**
     * Every field is non-null, so a Bundle built here always passes the null checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("messageId", this.messageId)
        result.putString("reaction", this.reaction)
        result.putString("itemType", this.itemType)
        return result
    }

    /**
     * This uses the same keys as toBundle, so fromSavedStateHandle can rebuild an equal instance
     * from the handle returned here.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["messageId"] = this.messageId
        result["reaction"] = this.reaction
        result["itemType"] = this.itemType
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListReactionAuthorsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it, so the
            // bundle uses this class's loader when it unparcels its contents.
            bundle.classLoader = ListReactionAuthorsFragmentArgs::class.java.classLoader
            val messageId: String?
            if (bundle.containsKey("messageId")) {
                // Bundle.getString returns null when the key maps to null and also when the stored
                // value is not a String. A messageId stored as an Int therefore fails here with
                // the "null value" message rather than the "missing" one.
                messageId = bundle.getString("messageId")
                if (messageId == null) {
                    throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value.")
                } else {
                    val reaction: String?
                    if (bundle.containsKey("reaction")) {
                        reaction = bundle.getString("reaction")
                        if (reaction == null) {
                            throw IllegalArgumentException("Argument \"reaction\" is marked as non-null but was passed a null value.")
                        } else {
                            val itemType: String?
                            if (bundle.containsKey("itemType")) {
                                itemType = bundle.getString("itemType")
                                if (itemType == null) {
                                    throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value.")
                                } else {
                                    return ListReactionAuthorsFragmentArgs(
                                        messageId,
                                        reaction,
                                        itemType
                                    )
                                }
                            } else {
                                throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
                            }
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"reaction\" is missing and does not have an android:defaultValue")
                    }
                }
            } else {
                // Only an absent key ends up here; a key that is present but holds null takes the
                // branch above. For example, a bundle holding only "messageId" = "m1" passes the
                // first check and then throws at the missing "reaction".
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ListReactionAuthorsFragmentArgs {
            val messageId: String?
            if (savedStateHandle.contains("messageId")) {
                messageId = savedStateHandle["messageId"]
                if (messageId == null) {
                    throw IllegalArgumentException("Argument \"messageId\" is marked as non-null but was passed a null value")
                } else {
                    val reaction: String?
                    if (savedStateHandle.contains("reaction")) {
                        reaction = savedStateHandle["reaction"]
                        if (reaction == null) {
                            throw IllegalArgumentException("Argument \"reaction\" is marked as non-null but was passed a null value")
                        } else {
                            val itemType: String?
                            if (savedStateHandle.contains("itemType")) {
                                itemType = savedStateHandle["itemType"]
                                if (itemType == null) {
                                    throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value")
                                } else {
                                    return ListReactionAuthorsFragmentArgs(
                                        messageId,
                                        reaction,
                                        itemType
                                    )
                                }
                            } else {
                                throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
                            }
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"reaction\" is missing and does not have an android:defaultValue")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
