// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: loads the gallery's pictures.
package com.previewlibrary.loader;

import android.content.Context;

public interface IZoomMediaLoader {
    void clearMemory(Context context);
}
