/*
 * Nulls the private static field named instant on the notification manager and preference factory
 * classes through reflection, so each test starts with no cached instance.
 */
package com.elmetia.bubblebuttchallenge;

import com.elmetia.bubblebuttchallenge.utils.MyNotificationManager;
import com.elmetia.bubblebuttchallenge.utils.SharedPrefrerenceFactory;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for every test, but keeps static fields: drops the app's
 * singletons so that they are built again on the new one.
 */
class Singletons {

    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{MyNotificationManager.class, SharedPrefrerenceFactory.class}) {
            // getDeclaredField throws if a class has no field with this name, so setUp fails
            // instead of keeping an old instance.
            Field instant = c.getDeclaredField("instant");
            instant.setAccessible(true);
            instant.set(null, null);
        }
    }
}
