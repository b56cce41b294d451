/*
 * Holds one app-wide static flag, isPro, which starts false and gates banner display.
 */
package com.elmetia.bubblebuttchallenge.utils;

public class Configs {

    public static boolean isPro = false;
}
