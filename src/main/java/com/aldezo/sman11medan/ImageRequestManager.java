package com.aldezo.sman11medan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out ImageRequestBuilder and keeps its options as ImageRequestOptions.
 */
public class ImageRequestManager extends RequestManager
{
    public ImageRequestManager(Glide arg0, Lifecycle arg1, RequestManagerTreeNode arg2, Context arg3)
    {
        super(arg0, arg1, arg2, arg3);
    }

    /**
     * Every builder is created here as ImageRequestBuilder, which makes the casts in loadUrl, asBitmap
     * and asDrawable valid.
     */
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> arg0)
    {
        return new ImageRequestBuilder<>(glide, this, arg0, context);
    }

    public ImageRequestBuilder<Drawable> loadUrl(String arg0)
    {
        return (ImageRequestBuilder<Drawable>) super.load(arg0);
    }

    @Override
    protected void setRequestOptions(RequestOptions arg0)
    {
        // Options of any other type are copied into a new ImageRequestOptions, so the stored
        // options are always that subclass.
        if (arg0 instanceof ImageRequestOptions)
        {
            super.setRequestOptions(arg0);
        }
        else
        {
            super.setRequestOptions(new ImageRequestOptions().apply(arg0));
        }
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap()
    {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable()
    {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

}
