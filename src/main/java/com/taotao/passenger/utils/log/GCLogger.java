package com.taotao.passenger.utils.log;

/**
 * The old stack's name for util.log.Logger.
 */
public class GCLogger extends com.taotao.passenger.util.log.Logger {
}
