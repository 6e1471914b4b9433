// Stand-in for the old top-level `options { }` builder of the image cropper, which the served 4.5.0 no longer has.
package com.canhub.cropper

import android.net.Uri

class CropImageOptionsBuilder(private val cropImageOptions: CropImageOptions) {
    fun setGuidelines(guidelines: CropImageView.Guidelines) { cropImageOptions.guidelines = guidelines }
    fun setFixAspectRatio(fixAspectRatio: Boolean) { cropImageOptions.fixAspectRatio = fixAspectRatio }
    fun setImageSource(includeGallery: Boolean, includeCamera: Boolean) {
        cropImageOptions.imageSourceIncludeGallery = includeGallery
        cropImageOptions.imageSourceIncludeCamera = includeCamera
    }
}

/**
 * Options for CropImageContract: crops [uri], or lets the user pick an image when it is null.
 */
fun options(uri: Uri? = null, builder: CropImageOptionsBuilder.() -> Unit = {}): CropImageContractOptions {
    val cropImageOptions = CropImageOptions()
    CropImageOptionsBuilder(cropImageOptions).builder()
    return CropImageContractOptions(uri, cropImageOptions)
}
