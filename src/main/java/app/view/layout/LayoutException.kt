/*
 * An unchecked layout error; the message argument may be left out.
 */
package app.view.layout

class LayoutException(message: String = "") : RuntimeException(message)
