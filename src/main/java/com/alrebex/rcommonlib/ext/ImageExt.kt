/*
 * Extension helpers that load images into an ImageView with Glide, each building one request with
 * a different transform: none, center crop plus blur, center crop, or rounded corners.
 * loadPreloadImage caches the source data and lets the caller add request options. preloadImage
 * fetches into the cache without a view and reports success or failure through a callback,
 * choosing a GIF request for URLs ending in .gif.
 */
package com.alrebex.rcommonlib.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.BlurTransformation

fun ImageView.load(url: String?) {
    Glide.with(context).load(url).into(this)
}

fun ImageView.loadBlur(url: String?) {
    // The transforms run in order, so the image is cropped to the view first and the cropped
    // bitmap is then blurred.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().transform(CenterCrop(), BlurTransformation()))
        .into(this)
}

fun ImageView.loadCenterCrop(url: String?) {
    Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(this)
}

@SuppressLint("CheckResult")
fun ImageView.loadPreloadImage(url: String, block: (() -> BaseRequestOptions<*>)? = null) {
    val request = Glide.with(this)
        .apply {
            // the returned GIF builder is not used; the request below loads through the manager
            if (url.endsWith("gif")) {
                asGif()
            }
        }
        .load(url)
        .run builder@{
            // When block is given, its options are applied on top of the request; when block is
            // null, the elvis returns the builder unchanged.
            block?.run { this@builder.apply(this.invoke()) } ?: this
        }
    // DATA stores the fetched source bytes on disk rather than the decoded or transformed result.
    request.diskCacheStrategy(DiskCacheStrategy.DATA).into(this)
}

fun ImageView.loadRadius(url: String?, cornerDp: Float) {
    // The dp argument is passed through context.dip2px first, since RoundedCorners takes its
    // radius in pixels.
    val corner = context.dip2px(cornerDp)
    Glide.with(context).load(url)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(corner))).into(this)
}

fun preloadImage(url: String?, context: Context, callback: (Boolean) -> Unit) {
    // A null URL reports failure at once and starts no request.
    if (url == null) {
        callback(false)
    } else {
        // Only a lowercase .gif suffix selects the GIF request; otherwise takeIf yields null and
        // the elvis branch loads a generic Drawable.
        url.takeIf { it.endsWith(".gif") }
            ?.run {
                // preload loads into Glide's caches with no target view, so the listener is the
                // only way the caller learns the outcome.
                Glide.with(context)
                    .asGif()
                    .load(this)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(object : RequestListener<GifDrawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            callback(false)
                            // Returning true marks the event as handled, so Glide does not pass
                            // the failure on to the target.
                            return true
                        }

                        override fun onResourceReady(
                            resource: GifDrawable,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            callback(true)
                            // Returning true here likewise stops Glide from handing the resource
                            // to the preload target.
                            return true
                        }

                    })
                    .preload()
            } ?: run {
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback(false)
                        // Same failure handling as the GIF branch, typed for Drawable.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback(true)
                        return true
                    }

                })
                .preload()
        }
    }
}
