// Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: the permission check before a pick.
// The stand-in uses no camera or storage of the device, so no permission is needed.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        return TPermissionType.NOT_NEED;
    }
}
