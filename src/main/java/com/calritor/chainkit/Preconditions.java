/*
 * Static guard helpers that throw NullPointerException, IllegalArgumentException or
 * IllegalStateException when a condition fails. A plain message object is turned into text with
 * String.valueOf, so a null message becomes "null". The template overload of checkNotNull builds
 * its message with format, which fills "%s" placeholders in order and appends any leftover
 * arguments.
 */
package com.calritor.chainkit;

import android.support.annotation.Nullable;

public final class Preconditions {
    public Preconditions() {
    }

    /**
     * Returns the reference, so a check and an assignment can happen in one expression.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    /**
     * The message is formatted only when the reference is null, so the passing path does no string
     * work.
     */
    public static <T> T checkNotNull(T reference, @Nullable String errorMessageTemplate,
                                     @Nullable Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(format(errorMessageTemplate, errorMessageArgs));
        } else {
            return reference;
        }
    }

    /**
     * Fills "%s" placeholders with the arguments in order; surplus arguments go in a bracketed
     * list at the end, and surplus placeholders stay as literal "%s". Traced: format("x=%s", 1, 2,
     * 3) appends "x=" and 1, finds no further placeholder, then appends " [2, 3]", giving "x=1 [2,
     * 3]"; format("a %s b %s", 1) gives "a 1 b %s".
     */
    static String format(String template, @Nullable Object... args) {
        String templateStr = String.valueOf(template);
        // Capacity is only a size hint of 16 extra characters per argument.
        StringBuilder builder = new StringBuilder(templateStr.length() + 16 * args.length);
        int templateStart = 0;

        int i;
        int placeholderStart;
        // The update step moves the search start past the two characters of the placeholder just
        // filled.
        for (i = 0; i < args.length; templateStart = placeholderStart + 2) {
            placeholderStart = templateStr.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(templateStr.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
        }

        builder.append(templateStr.substring(templateStart));
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
