package com.brasadex.pinoyhenyo;

import android.content.Context;

/**
 * Kept by LazyAdapter for its rows' images; the rows set their icons from resources.
 */
public class ImageLoader {
    private Context context;

    public ImageLoader(Context context) {
        // Only stores the context; this class loads no images itself.
        this.context = context;
    }
}
