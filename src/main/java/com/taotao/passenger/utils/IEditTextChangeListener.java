/*
 * Callback interface that reports whether an edited text field now holds any content.
 */
package com.taotao.passenger.utils;

public interface IEditTextChangeListener {

	void textChange(boolean hasContent);

}
