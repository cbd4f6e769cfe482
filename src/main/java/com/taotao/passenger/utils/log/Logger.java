package com.taotao.passenger.utils.log;

/**
 * The old stack's name for util.log.Logger.
 */
public class Logger extends com.taotao.passenger.util.log.Logger {
}
