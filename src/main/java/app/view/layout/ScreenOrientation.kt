package app.view.layout

/**
 * Enum for the screen's orientation.
 */
enum class ScreenOrientation {
    /**
     * Order fixes each constant's ordinal, so add new values at the end.
     */
    PORTRAIT,
    LANDSCAPE,
    SQUARE
}
