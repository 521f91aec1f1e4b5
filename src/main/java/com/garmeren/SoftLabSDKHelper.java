/*
 * Holds the activity handed in by SoftLabActivity.onCreate; initSDK and doEvent take no action.
 */
package com.garmeren;

public class SoftLabSDKHelper {

    public static SoftLabActivity s_instance = null;

    public static void setMainActivity(SoftLabActivity instance) {
        s_instance = instance;
    }

    public static void initSDK(){
    	
    	
    }
    
      public static void doEvent(){

      }
    
}
