/*
 * RequestOptions subclass whose overrides forward to the parent and cast its result, so that
 * chains of option calls keep this type. ImageRequestManager.setRequestOptions copies plain
 * RequestOptions into a new instance of it through apply. The casts hold because the parent
 * returns either this object or a clone of it, and a clone keeps the runtime class.
 */
package com.aldezo.sman11medan;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The class to override RequestOptions.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable
{
    /**
     * The parent's result is dropped and this is returned directly. After locking, a further
     * change throws unless autoClone was turned on.
     */
    @Override
    public ImageRequestOptions lock()
    {
        super.lock();
        return this;
    }

    @Override
    public ImageRequestOptions centerCrop()
    {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public ImageRequestOptions centerInside()
    {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public ImageRequestOptions circleCrop()
    {
        return (ImageRequestOptions) super.circleCrop();
    }

    /**
     * autoClone locks the options and makes each later change act on a copy, so options shared
     * between requests stay as they were.
     */
    @Override
    public ImageRequestOptions autoClone()
    {
        return (ImageRequestOptions) super.autoClone();
    }

    /**
     * Only values from 0 to 1 are accepted; 0.5 halves both sides of the target size.
     */
    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier)
    {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions error(int resourceId)
    {
        return (ImageRequestOptions) super.error(resourceId);
    }

    /**
     * Width and height are in pixels and replace the size measured from the target.
     */
    @Override
    public ImageRequestOptions override(int width, int height)
    {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions priority(Priority priority)
    {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public ImageRequestOptions signature(Key signature)
    {
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value)
    {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation)
    {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy strategy)
    {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    /**
     * Copies only the options that are set in the argument; ImageRequestManager uses this on an
     * empty instance to convert plain RequestOptions.
     */
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> requestOptions)
    {
        return (ImageRequestOptions) super.apply(requestOptions);
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass)
    {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean skip)
    {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestOptions placeholder(int resourceId)
    {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean flag)
    {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * The copy has the same runtime class, so the cast to ImageRequestOptions is valid.
     */
    @Override
    public ImageRequestOptions clone()
    {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions dontAnimate()
    {
        return (ImageRequestOptions) super.dontAnimate();
    }

}
