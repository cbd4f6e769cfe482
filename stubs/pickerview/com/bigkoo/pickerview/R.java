// Stand-in for Android-PickerView's resources (com.bigkoo.pickerview.R), which no registry serves:
// the window animation the code names, kept in the app's res/values/stubs_styles.xml.
package com.bigkoo.pickerview;

public final class R {
    public static final class style {
        public static final int picker_view_slide_anim = com.taotao.passenger.R.style.picker_view_slide_anim;
    }
}
