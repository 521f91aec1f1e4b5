/*
 * Game activity that owns the single shared instance used by static dialog and toast helpers.
 * onCreate stores the instance, starts TCAgent and hands the instance to SoftLabUtils and
 * SoftLabSDKHelper; onDestroy clears it and tears down CMGameSDK. The static helpers hop to the UI
 * thread to show Android dialogs or toasts, and button clicks hop back to the GL thread to call a
 * Lua function once and release it. These helpers require onCreate to have run and onDestroy not
 * yet to have run.
 */
package com.garmeren;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.garmeren.ttpkzcb3.R;
import com.jolopay.agent.JoloPayAgent;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SoftLabActivity extends Cocos2dxActivity {
    /**
     * Non-null only between onCreate and onDestroy; every static helper dereferences it.
     */
    static SoftLabActivity s_instance = null;

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_instance = this;
        
        // Uncaught exceptions are reported from here on, so this runs before the helpers are
        // registered.
        TCAgent.init(this);  
        TCAgent.setReportUncaughtExceptions(true);
        
        // Both helpers receive the same instance that the static methods use.
        SoftLabUtils.setMainActivity(s_instance);
        SoftLabSDKHelper.setMainActivity(s_instance);

        
    }
    @Override
    protected void onDestroy() {
    	
        s_instance = null;
        // Payment teardown runs before super.onDestroy.
        CMGameSDK.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows a one-button dialog; the Lua function receives "CLICKED" only when that button is
     * pressed.
     */
    public static void showAlertDialog(final String title, final String message, final int luaCallbackFunction) {
        s_instance.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(s_instance).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog clicks arrive on the UI thread, so the Lua call is posted to the
                        // GL thread, then the function is released.
                        s_instance.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "CLICKED");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                            }
                        });
                    }
                });
                alertDialog.setIcon(R.drawable.icon);
                alertDialog.show();
                
            }
        });
    }

    /**
     * Two-button dialog: the positive button sends "CLICKED" and the negative one "CANCELED", each
     * calling and releasing the Lua function once.
     */
    public static void showConfirmDialog(final String title, final String message, final int luaCallbackFunction) {
        s_instance.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(s_instance);
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        s_instance.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "CLICKED");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                            }
                        });
                    }
                });
                // Only one of the two buttons can fire per dialog, so luaCallbackFunction is
                // released at most once.
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        s_instance.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "CANCELED");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                            }
                        });
                    }
                });
                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.icon);
                alertDialog.show();
                
            }
        });
    }

    /**
     * time goes straight into Toast.makeText as the duration, so callers pass Toast.LENGTH_SHORT
     * or Toast.LENGTH_LONG values.
     */
    public static void showToast(final String message, final int time) {
        s_instance.runOnUiThread(new Runnable() {
            public void run()
            {
                Toast toast = Toast.makeText(s_instance, message, time);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        });
    }
    
    @Override
    protected void onResume() {
    	 // The payment agent resumes before super.onResume, while TCAgent resumes after it.
    	 JoloPayAgent.onResume();
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Only TCAgent is paused; JoloPayAgent has no pause call here.
        super.onPause();
        TCAgent.onPause(this);
    }

    
}
