/*
 * Enumerates screen orientation modes as plain constants without attached behavior.
 */
package com.elmetia.bubblebuttchallenge.utils;

public enum Orientation {
    AUTO,
    AUTO_START_WITH_LANDSCAPE,
    ONLY_LANDSCAPE,
    ONLY_PORTRAIT
}
