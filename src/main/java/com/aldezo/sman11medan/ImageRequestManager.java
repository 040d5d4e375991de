/*
 * Glide request manager whose builders are all ImageRequestBuilder instances, because every
 * builder is made in as. load, asBitmap and asDrawable go through the parent, which builds through
 * as, so their results can be cast to the subclass. setRequestOptions keeps the stored default
 * options typed as ImageRequestOptions. ImageLoader casts Glide.with results to this type.
 */
package com.aldezo.sman11medan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager
{
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context)
    {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder is created here as ImageRequestBuilder, which makes the casts in loadUrl, asBitmap
     * and asDrawable valid.
     */
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass)
    {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * The parent's load(String) builds a Drawable builder through as, so the cast holds.
     */
    public ImageRequestBuilder<Drawable> loadUrl(String url)
    {
        return (ImageRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions)
    {
        // Options of any other type are copied onto a fresh ImageRequestOptions, so this method
        // passes only the subclass to the parent.
        if (requestOptions instanceof ImageRequestOptions)
        {
            super.setRequestOptions(requestOptions);
        }
        else
        {
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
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
