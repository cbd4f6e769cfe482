package com.taotao.passenger.utils;

import com.taotao.passenger.util.AppInstallChecker;

/**
 * The utils-package name of AppInstallChecker (isAvilible: is an app installed).
 */
public class WorkAvailable extends AppInstallChecker {
}
