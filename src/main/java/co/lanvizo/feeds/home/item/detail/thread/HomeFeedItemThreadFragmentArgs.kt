/*
 * Carries the three required string arguments for a fragment and converts them to and from a
 * Bundle or a SavedStateHandle under the fixed keys "itemId", "threadParentId" and "itemType". The
 * two writer methods store each field under its key. The two companion readers fetch the fields
 * back in the order itemId, threadParentId, itemType, and throw IllegalArgumentException at the
 * first key that is absent or holds null. Writers and readers share these literal keys, so
 * renaming a key on one side only makes every round trip fail.
 */
package co.lanvizo.feeds.home.item.detail.thread

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every field is a non-null String; the readers below enforce that on incoming data, while direct
 * construction relies on Kotlin's type system.
 */
data class HomeFeedItemThreadFragmentArgs(
        val itemId: String,
        val threadParentId: String,
        val itemType: String
) : NavArgs {
    /**
     * Builds a new Bundle on each call; passing it to fromBundle yields an equal instance, e.g.
     * ("a", "b", "t") comes back as ("a", "b", "t").
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("itemId", this.itemId)
        result.putString("threadParentId", this.threadParentId)
        result.putString("itemType", this.itemType)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle reads the returned handle without
     * error.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("itemId", this.itemId)
        result.set("threadParentId", this.threadParentId)
        result.set("itemType", this.itemType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFeedItemThreadFragmentArgs {
            bundle.classLoader = HomeFeedItemThreadFragmentArgs::class.java.classLoader
            val __threadParentId : String?
            if (bundle.containsKey("itemId")) {
                val __itemId : String?
                __itemId = bundle.getString("itemId")
                if (__itemId != null) {
                    if (bundle.containsKey("threadParentId")) {
                        __threadParentId = bundle.getString("threadParentId")
                        if (__threadParentId != null) {
                            if (bundle.containsKey("itemType")) {
                                val __itemType : String?
                                __itemType = bundle.getString("itemType")
                                if (__itemType != null) {
                                    // This is the only path that returns; every other branch
                                    // throws, so callers never receive a partially filled
                                    // instance.
                                    return HomeFeedItemThreadFragmentArgs(__itemId, __threadParentId, __itemType)
                                } else {
                                    throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value.")
                                }
                            } else {
                                throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
                            }
                        } else {
                            throw IllegalArgumentException("Argument \"threadParentId\" is marked as non-null but was passed a null value.")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"threadParentId\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An empty Bundle ends here, before threadParentId or itemType is looked at, so
                // only the first failing argument is ever reported.
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
        }

        /**
         * Uses the same checks and order as fromBundle, with contains standing in for containsKey,
         * so an absent key and a key set to null are still told apart.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                HomeFeedItemThreadFragmentArgs {
            val __threadParentId : String?
            if (savedStateHandle.contains("itemId")) {
                val __itemId : String?
                __itemId = savedStateHandle["itemId"]
                if (__itemId != null) {
                    if (savedStateHandle.contains("threadParentId")) {
                        __threadParentId = savedStateHandle["threadParentId"]
                        if (__threadParentId != null) {
                            if (savedStateHandle.contains("itemType")) {
                                val __itemType : String?
                                __itemType = savedStateHandle["itemType"]
                                if (__itemType != null) {
                                    return HomeFeedItemThreadFragmentArgs(__itemId, __threadParentId, __itemType)
                                } else {
                                    throw IllegalArgumentException("Argument \"itemType\" is marked as non-null but was passed a null value")
                                }
                            } else {
                                throw IllegalArgumentException("Required argument \"itemType\" is missing and does not have an android:defaultValue")
                            }
                        } else {
                            throw IllegalArgumentException("Argument \"threadParentId\" is marked as non-null but was passed a null value")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"threadParentId\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
