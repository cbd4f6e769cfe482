// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: holds the picture loader (Glide
// unless another is set with init).
package com.previewlibrary;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader loader = new IZoomMediaLoader() {
        @Override
        public void clearMemory(Context context) {
            Glide.get(context).clearMemory();
        }
    };

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
