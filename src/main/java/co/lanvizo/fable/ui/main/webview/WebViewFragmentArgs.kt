/*
 * Converts the web view screen's navigation arguments to and from a Bundle and a SavedStateHandle,
 * using the same five string keys in both directions. The two writers store every field, and the
 * two readers rebuild the data class from those keys. The readers require url and showHeader;
 * origin falls back to null and both flags to false when their keys are absent. Object-typed
 * fields are checked by reflection at run time. They are stored as Parcelable when their class
 * implements it, otherwise as Serializable, which also covers enums because Kotlin enums are
 * Serializable.
 */
package co.lanvizo.fable.ui.main.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

/**
 * url and showHeader have no default and must be present when reading back. origin,
 * addJavaScriptHandler and isCurrentUser default to null, false and false.
 */
data class WebViewFragmentArgs(
  val url: String,
  val showHeader: WebViewNavigation,
  val origin: AnalyticsOrigin? = null,
  val addJavaScriptHandler: Boolean = false,
  val isCurrentUser: Boolean = false
) : NavArgs {
  /**
   * The Parcelable test runs before the Serializable test, so a type that implements both is
   * stored as Parcelable. A showHeader type that implements neither throws
   * UnsupportedOperationException instead of producing a Bundle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    // If AnalyticsOrigin implemented neither interface, origin would be left out of the Bundle
    // without any error, unlike showHeader below. fromBundle would then read the missing key as
    // null.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(WebViewNavigation::class.java)) {
      result.putParcelable("showHeader", this.showHeader as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WebViewNavigation::class.java)) {
      result.putSerializable("showHeader", this.showHeader as Serializable)
    } else {
      throw UnsupportedOperationException(WebViewNavigation::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Both flags are written even when false, so the reader finds the keys and does not need its
    // defaults.
    result.putBoolean("addJavaScriptHandler", this.addJavaScriptHandler)
    result.putBoolean("isCurrentUser", this.isCurrentUser)
    return result
  }

  /**
   * Mirrors toBundle key for key and with the same type checks, so fromSavedStateHandle can read
   * back a handle built here.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(WebViewNavigation::class.java)) {
      result.set("showHeader", this.showHeader as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WebViewNavigation::class.java)) {
      result.set("showHeader", this.showHeader as Serializable)
    } else {
      throw UnsupportedOperationException(WebViewNavigation::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("addJavaScriptHandler", this.addJavaScriptHandler)
    result.set("isCurrentUser", this.isCurrentUser)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      // The class loader is set before any value is read, so Parcelable values are unmarshalled
      // with a loader that can find the app's classes.
      bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // Once the key is present, a stored null is accepted and gives a null origin, while
          // showHeader below rejects null.
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      val __showHeader : WebViewNavigation?
      if (bundle.containsKey("showHeader")) {
        if (Parcelable::class.java.isAssignableFrom(WebViewNavigation::class.java) ||
            Serializable::class.java.isAssignableFrom(WebViewNavigation::class.java)) {
          __showHeader = bundle.get("showHeader") as WebViewNavigation?
          if (__showHeader == null) {
            throw IllegalArgumentException("Argument \"showHeader\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(WebViewNavigation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showHeader\" is missing and does not have an android:defaultValue")
      }
      // An absent key gives false. For example, a bundle holding only url and showHeader yields
      // origin null, addJavaScriptHandler false and isCurrentUser false.
      val __addJavaScriptHandler : Boolean
      if (bundle.containsKey("addJavaScriptHandler")) {
        __addJavaScriptHandler = bundle.getBoolean("addJavaScriptHandler")
      } else {
        __addJavaScriptHandler = false
      }
      val __isCurrentUser : Boolean
      if (bundle.containsKey("isCurrentUser")) {
        __isCurrentUser = bundle.getBoolean("isCurrentUser")
      } else {
        __isCurrentUser = false
      }
      return WebViewFragmentArgs(__url, __showHeader, __origin, __addJavaScriptHandler,
          __isCurrentUser)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = savedStateHandle["origin"]
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      val __showHeader : WebViewNavigation?
      if (savedStateHandle.contains("showHeader")) {
        if (Parcelable::class.java.isAssignableFrom(WebViewNavigation::class.java) ||
            Serializable::class.java.isAssignableFrom(WebViewNavigation::class.java)) {
          __showHeader = savedStateHandle["showHeader"]
          if (__showHeader == null) {
            throw IllegalArgumentException("Argument \"showHeader\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(WebViewNavigation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showHeader\" is missing and does not have an android:defaultValue")
      }
      // Declared as Boolean? because the handle can hold null under a key, unlike
      // Bundle.getBoolean. A present null throws, while an absent key gives false.
      val __addJavaScriptHandler : Boolean?
      if (savedStateHandle.contains("addJavaScriptHandler")) {
        __addJavaScriptHandler = savedStateHandle["addJavaScriptHandler"]
        if (__addJavaScriptHandler == null) {
          throw IllegalArgumentException("Argument \"addJavaScriptHandler\" of type boolean does not support null values")
        }
      } else {
        __addJavaScriptHandler = false
      }
      val __isCurrentUser : Boolean?
      if (savedStateHandle.contains("isCurrentUser")) {
        __isCurrentUser = savedStateHandle["isCurrentUser"]
        if (__isCurrentUser == null) {
          throw IllegalArgumentException("Argument \"isCurrentUser\" of type boolean does not support null values")
        }
      } else {
        __isCurrentUser = false
      }
      return WebViewFragmentArgs(__url, __showHeader, __origin, __addJavaScriptHandler ?: false,
          __isCurrentUser ?: false)
    }
  }
}
