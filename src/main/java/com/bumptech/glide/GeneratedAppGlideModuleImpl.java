/*
 * Glide calls applyOptions, registerComponents and isManifestParsingEnabled, and each one forwards
 * to the single MyAppGlideModule held here, so options and components come from one object. No
 * library modules are excluded. The factory decides which RequestManager subclass Glide builds for
 * every Activity or Fragment lifecycle, and here that is always ImageRequestManager, so the cast
 * in ImageLoader.with cannot meet another type.
 */
package com.bumptech.glide;

import android.content.Context;

import com.aldezo.sman11medan.ImageRequestManager;
import com.aldezo.sman11medan.MyAppGlideModule;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The module class that Glide looks up by this name, written by hand because Glide's annotation
 * processor would make its own request manager instead. It applies MyAppGlideModule and makes
 * every request manager an ImageRequestManager, which ImageLoader.with casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Created once with this module, so all three forwarding methods reach the same instance.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no other Glide module is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                // Glide calls this once per lifecycle it tracks, so every request manager it hands
                // out is an ImageRequestManager.
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
