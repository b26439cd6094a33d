// Stand-in for the Adjust SDK (ad attribution service): its log levels.
package com.adjust.sdk;

/** Log levels for AdjustConfig.setLogLevel. */
public enum LogLevel {
    /**
     * Adjust has more levels, such as DEBUG, INFO and WARN.
     */
    VERBOSE, ERROR, ASSERT
}
