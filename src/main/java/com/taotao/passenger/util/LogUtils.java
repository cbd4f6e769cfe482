package com.taotao.passenger.util;

/**
 * util.log.Logger under the names LogUtils and LogUtils.Logger.
 */
public class LogUtils extends com.taotao.passenger.util.log.Logger {
    public static class Logger extends com.taotao.passenger.util.log.Logger {
    }
}
