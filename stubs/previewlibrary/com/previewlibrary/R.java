// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: the id the code names, declared in
// the app's res/values/stubs_ids.xml.
package com.previewlibrary;

public final class R {
    public static final class id {
        public static final int tv_title = com.taotao.passenger.R.id.tv_title;
    }
}
