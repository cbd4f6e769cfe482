// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: the indicator styles of a gallery.
package com.previewlibrary;

public class GPreviewBuilder {
    public enum IndicatorType {
        Dot, Number, YS_Dot
    }
}
