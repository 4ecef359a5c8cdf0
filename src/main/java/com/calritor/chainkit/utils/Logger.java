package com.calritor.chainkit.utils;

/**
 * Debug log tagged with the class that writes it.
 */
public class Logger {
    private final java.util.logging.Logger logger;

    public Logger(Class<?> cls) {
        logger = java.util.logging.Logger.getLogger(cls.getName());
    }

    public void log(String msg) {
        logger.fine(msg);
    }
}
