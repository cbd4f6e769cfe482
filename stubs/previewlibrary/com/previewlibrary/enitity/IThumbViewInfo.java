// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: one picture of a gallery.
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
