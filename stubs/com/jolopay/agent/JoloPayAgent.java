// Stand-in for the pay SDK (billing is not rebuilt here). Each call is written to the Android log;
// operatorPay answers the given Handler with the order id and price it was given, always unpaid.
package com.jolopay.agent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class JoloPayAgent {
    private static final String TAG = "JoloPayAgent";

    public static void onCreate(Activity activity, int mode) {
        Log.d(TAG, "onCreate " + activity.getClass().getName() + " " + mode);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public static void operatorPay(Activity activity, String orderId, String productId, String productName,
            int price, String description, String extra1, String extra2, Handler handler) {
        Log.d(TAG, "operatorPay " + orderId + " " + productId + " " + productName + " " + price);
        Bundle bundle = new Bundle();
        bundle.putString("app_order_id", orderId);
        bundle.putString("pay_amount", String.valueOf(price));
        bundle.putString("result_code", "1");
        bundle.putString("result_msg", "unpaid");
        handler.obtainMessage(0, bundle).sendToTarget();
    }
}
