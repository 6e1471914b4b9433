/*
 * Loads images into an ImageView through Coil's context-wide image loader, each function
 * enqueueing an asynchronous request that targets the view. All but loadProfileImage clear the
 * view and return early when there is nothing to load. loadProfileImage instead requests an empty
 * string and relies on its circle placeholder and error drawables. The featured banner loader
 * waits for the next layout pass so its scaling step can read the view's measured size. Only
 * loadBookCover returns the request's Disposable, so callers can cancel it.
 */
package co.lanvizo.ui

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

fun ImageView.loadProfileImage(imageUrl: String?) {
    val imageLocation = imageUrl ?: ""

    context.imageLoader.enqueue(
        ImageRequest.Builder(context)
            .data(imageLocation)
            .target(this)
            .crossfade(true)
            .transformations(CircleCropTransformation())
            .placeholder(R.drawable.circle)
            .error(R.drawable.circle)
            .build(),
    )
}

fun ImageView.loadImage(
    imageUrl: String?,
    @DrawableRes placeholderId: Int = 0,
    @DrawableRes maskId: Int = 0,
) {
    // Clearing the drawable keeps a reused view from showing the image it held before.
    if (imageUrl.isNullOrBlank()) {
        setImageDrawable(null)
        return
    }

    context.imageLoader.enqueue(
        ImageRequest.Builder(context)
            .data(imageUrl)
            .target(this)
            .apply {
                // Zero stands for no resource here, so the builder only receives a placeholder or
                // mask when one was actually given.
                if (placeholderId != 0) {
                    placeholder(placeholderId)
                }
                if (maskId != 0) {
                    transformations(MaskTransformation(context, maskId))
                }
            }
            .build(),
    )
}

fun ImageView.loadFeaturedClubBanner(
    @DrawableRes resourceId: Int,
    @DrawableRes placeholderId: Int = 0,
    @DrawableRes maskId: Int = 0,
) {

    // A zero resource id means there is no banner, so the view is emptied and no listener is
    // added.
    if (resourceId == 0) {
        setImageDrawable(null)
        return
    }

    // Wait for layout so the scale transformation knows the view's size
    addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removing the listener first makes it fire only once. If it stayed, every later
                // layout change would enqueue another banner request.
                v.removeOnLayoutChangeListener(this)

                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(resourceId)
                        .target(this@loadFeaturedClubBanner)
                        .apply {
                            if (placeholderId != 0) {
                                placeholder(placeholderId)
                            }
                            // The three transformations run only when a mask is given, in this
                            // order: scale to the ImageView's width and height, shade, then mask.
                            // Without a mask the banner loads untransformed.
                            if (maskId != 0) {
                                transformations(
                                    ScaleTransformation(context, width, height),
                                    ShadeTransformation(context),
                                    MaskTransformation(context, maskId),
                                )
                            }
                        }
                        .build(),
                )
            }
        },
    )
}

/**
 * Returns null when the URL is blank and no request was made.
 */
fun ImageView.loadBookCover(imageUrl: String?): Disposable? {
    if (imageUrl.isNullOrBlank()) {
        setImageDrawable(null)
        return null
    }

    return context.imageLoader.enqueue(
        ImageRequest.Builder(context)
            .data(imageUrl)
            .target(this)
            .placeholder(R.drawable.placeholder_book)
            .build(),
    )
}

fun ImageView.loadListCover(listCoverImage: String?, listUpdatedAt: Long) {

    if (listCoverImage.isNullOrBlank()) {
        setImageDrawable(null)
        return
    }

    context.imageLoader.enqueue(
        ImageRequest.Builder(context)
            .data(listCoverImage)
            .target(this)
            .memoryCacheKey("$listCoverImage::$listUpdatedAt")
            .build(),
    )
}
