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
     * This one calls the parent and returns this instead of casting the parent's result.
     */
    @Override
    public ImageRequestOptions lock()
    {
        super.lock();
        return this;
    }

    /**
     * Each override below only calls the parent and narrows the return type, so fluent chains keep
     * ImageRequestOptions. Each cast assumes the parent returns this object or a copy of it.
     */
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

    @Override
    public ImageRequestOptions autoClone()
    {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float arg0)
    {
        return (ImageRequestOptions) super.sizeMultiplier(arg0);
    }

    @Override
    public ImageRequestOptions error(int arg0)
    {
        return (ImageRequestOptions) super.error(arg0);
    }

    @Override
    public ImageRequestOptions override(int arg0, int arg1)
    {
        return (ImageRequestOptions) super.override(arg0, arg1);
    }

    @Override
    public ImageRequestOptions priority(Priority arg0)
    {
        return (ImageRequestOptions) super.priority(arg0);
    }

    @Override
    public ImageRequestOptions signature(Key arg0)
    {
        return (ImageRequestOptions) super.signature(arg0);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> arg0, Y arg1)
    {
        return (ImageRequestOptions) super.set(arg0, arg1);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> arg0)
    {
        return (ImageRequestOptions) super.transform(arg0);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy arg0)
    {
        return (ImageRequestOptions) super.diskCacheStrategy(arg0);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy arg0)
    {
        return (ImageRequestOptions) super.downsample(arg0);
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> arg0)
    {
        return (ImageRequestOptions) super.apply(arg0);
    }

    @Override
    public ImageRequestOptions decode(Class<?> arg0)
    {
        return (ImageRequestOptions) super.decode(arg0);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean arg0)
    {
        return (ImageRequestOptions) super.skipMemoryCache(arg0);
    }

    @Override
    public ImageRequestOptions placeholder(int arg0)
    {
        return (ImageRequestOptions) super.placeholder(arg0);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean arg0)
    {
        return (ImageRequestOptions) super.useAnimationPool(arg0);
    }

    /**
     * The cast holds as long as the parent's clone keeps the runtime class, which makes the copy
     * an ImageRequestOptions as well.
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
