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
    ImageRequestBuilder(Glide arg0, RequestManager arg1, Class<TranscodeType> arg2, Context arg3)
    {
        super(arg0, arg1, arg2, arg3);
    }

    /**
     * Like the others here, this calls the parent and casts its result back; the cast assumes the
     * parent returns this builder or a copy of it.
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

    @Override
    public ImageRequestBuilder<TranscodeType> circleCrop()
    {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> error(int arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.error(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> override(int arg0, int arg1)
    {
        return (ImageRequestBuilder<TranscodeType>) super.override(arg0, arg1);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.priority(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.signature(arg0);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> arg0, Y arg1)
    {
        return (ImageRequestBuilder<TranscodeType>) super.set(arg0, arg1);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.transform(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.apply(arg0);
    }

    /**
     * Returns what the parent returns, which is the copy that holds the listener when the builder
     * clones itself.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.listener(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.decode(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object arg0)
    {
        // Both load overloads return the parent's result, which holds the model even when the
        // builder clones itself.
        return (ImageRequestBuilder<TranscodeType>) super.load(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.load(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> fitCenter()
    {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean arg0)
    {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(arg0);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> dontTransform()
    {
        return (ImageRequestBuilder<TranscodeType>) super.dontTransform();
    }

    /**
     * The copy keeps the runtime type, so the cast holds.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone()
    {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> dontAnimate()
    {
        return (ImageRequestBuilder<TranscodeType>) super.dontAnimate();
    }

}
