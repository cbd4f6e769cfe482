package app.view.layout

/**
 * Enum for sizing screens.
 */
enum class ScreenSize {
    /**
     * Ordered smallest to largest, so ordinal comparisons follow size order.
     */
    SMALL,
    NORMAL,
    LARGE,
    XLARGE
}
