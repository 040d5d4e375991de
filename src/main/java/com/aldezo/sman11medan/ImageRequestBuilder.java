/*
 * Wraps Glide's RequestBuilder so that each option method hands back an ImageRequestBuilder rather
 * than the base type. Every override forwards to the parent and casts its result. The casts hold
 * because the parent returns either this builder or a clone of it, and a clone keeps the
 * subclass's runtime class. ImageRequestManager creates the instances, and its loadUrl, asBitmap
 * and asDrawable hand them out.
 */
package com.aldezo.sman11medan;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide request builder whose overrides narrow return types, so a chain such as loadUrl,
 * fitCenter, priority and into keeps this type. Instances come from ImageRequestManager.as,
 * which is why the constructor is package-private.
 */
public class ImageRequestBuilder<TranscodeType>
        extends RequestBuilder<TranscodeType>
        implements Cloneable
{
    /**
     * Takes the same four arguments the parent needs. ImageRequestManager.as passes its own glide
     * and context and itself, so each builder belongs to the manager that made it.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Scales the image to fill the target and crops whatever is left over; the cast keeps the
     * chain on this type.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> centerCrop()
    {
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> centerInside()
    {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    /**
     * Crops the loaded image to a circle.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> circleCrop()
    {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * Glide accepts only values from 0 to 1 here. For example, 0.5 on a 400 by 300 target loads
     * the image at 200 by 150.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier)
    {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> error(int resourceId)
    {
        return (ImageRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * Fixes the loaded size in pixels in place of the size measured from the target view.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height)
    {
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority)
    {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * The key becomes part of the cache key, so changing it makes the request miss entries cached
     * under the old key.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key signature)
    {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * The type parameter Y ties the value's type to the option it is stored under.
     */
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value)
    {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation)
    {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy)
    {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Copies the options that are set in the argument onto this builder.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions)
    {
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Returns what the parent returns, which is the copy that holds the listener when the builder
     * clones itself.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener)
    {
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass)
    {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model)
    {
        // Both load overloads return the parent's result, which holds the model even when the
        // builder clones itself.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string)
    {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip)
    {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> fitCenter()
    {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    /**
     * The placeholder is shown in the target while the load runs; Tugas passes R.drawable.loading.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int resourceId)
    {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean flag)
    {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> dontTransform()
    {
        return (ImageRequestBuilder<TranscodeType>) super.dontTransform();
    }

    /**
     * Object.clone keeps the runtime class, so the copy is still an ImageRequestBuilder and the
     * cast holds.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone()
    {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Turns off the transition when the loaded resource replaces the placeholder.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> dontAnimate()
    {
        return (ImageRequestBuilder<TranscodeType>) super.dontAnimate();
    }

}
