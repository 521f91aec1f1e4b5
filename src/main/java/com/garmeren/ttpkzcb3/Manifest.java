/*
 * Exposes a custom permission name as a string constant for reference.
 */
package com.garmeren.ttpkzcb3;

public final class Manifest { 
    public static final class permission {
        public static final String JOLOPAY="com.jolopay.permission.JOLOPAY";
    }
}
