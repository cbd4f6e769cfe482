package com.taotao.passenger.util;

/**
 * The app's name for the picture helper that turns a photo upright and shrinks it to a JPEG.
 */
public class BitmapUtil extends com.previewlibrary.view.ImageUtils {
}
