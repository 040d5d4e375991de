package com.aldezo.sman11medan;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Static entry point that returns Glide's request manager as ImageRequestManager; the cast holds
 * only when Glide creates that subclass.
 */
public final class ImageLoader
{
    /**
     * Returns a request manager to use to start a request from the given host component.
     *
     * @param activity The host component that the request will be tied to.
     */
    public static ImageRequestManager with(androidx.fragment.app.FragmentActivity activity)
    {
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * Returns a request manager to use to start a request on an Activity.
     *
     * @param activity The activity that the request will be tied to.
     */
    public static ImageRequestManager with(Activity activity)
    {
        return (ImageRequestManager) Glide.with(activity);
    }

}
