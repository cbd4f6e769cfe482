package com.zaaach.citypicker;

/**
 * The city picker's resources, which live in the app's resources (aapt writes no R for this
 * package).
 */
public final class R {
    public static final class dimen {
        public static final int area_height = com.taotao.passenger.R.dimen.area_height;
        public static final int area_width = com.taotao.passenger.R.dimen.area_width;
        public static final int city_text_size = com.taotao.passenger.R.dimen.city_text_size;
    }

    public static final class color {
        public static final int cp_gray = com.taotao.passenger.R.color.cp_gray;
        public static final int cp_gray_deep = com.taotao.passenger.R.color.cp_gray_deep;
    }
}
