// Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: asked before a pick whether it may run.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
