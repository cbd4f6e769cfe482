// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: hands over the inflated custom top layout of a picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
