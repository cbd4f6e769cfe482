package app.view.layout

/**
 * Enum for device types.
 */
enum class DeviceType {
    /**
     * Order fixes each constant's ordinal, so append new types at the end.
     */
    NORMAL,
    CAR,
    DESK,
    TELEVISION,
    APPLIANCE,
    WATCH
}
