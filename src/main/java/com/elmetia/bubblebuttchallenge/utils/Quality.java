/*
 * Enumerates quality levels as plain constants without attached values.
 */
package com.elmetia.bubblebuttchallenge.utils;

public enum Quality {
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    MAXIMUM,
    STANDARD_DEFINITION,
    MEDIUM,
    HIGH,
    DEFAULT
}
