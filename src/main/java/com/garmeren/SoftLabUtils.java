/*
 * Holds one static main-activity reference, null until setMainActivity is called.
 */
package com.garmeren;

public class SoftLabUtils {

    public static SoftLabActivity s_instance = null;

    public static void setMainActivity(SoftLabActivity instance) {
        s_instance = instance;
    }
}
