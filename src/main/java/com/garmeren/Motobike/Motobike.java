/*
 * An activity whose onCreate runs the inherited SoftLabActivity setup first and only then hands
 * itself to CMGameSDK.initSDK.
 */
package com.garmeren.Motobike;

import android.os.Bundle;

import com.garmeren.CMGameSDK;
import com.garmeren.SoftLabActivity;

public class Motobike extends SoftLabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CMGameSDK.initSDK(this);
    }
}
