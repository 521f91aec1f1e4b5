/*
 * Looks up billable items by a three-digit code and starts a carrier payment through JoloPayAgent,
 * then reports the outcome back to a Lua callback. Item data lives in three parallel arrays
 * indexed by the same position. The activity stored by initSDK is shared by every other method, so
 * initSDK must run before doBilling or doMapCount. Billing moves across three threads: the
 * caller's, the UI thread where payment starts and its result arrives, and the GL thread where the
 * Lua callback runs. doMapCount only records a level-entry event through TCAgent.
 */
package com.garmeren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garmeren.Motobike.Motobike;
import com.jolopay.agent.JoloPayAgent;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;


public class CMGameSDK {
	
	/**
	 * Assigned only in initSDK; until then doBilling and doMapCount dereference null, and its
	 * runOnUiThread and runOnGLThread are what carry billing work between threads.
	 */
	public static Motobike mainActivity = null;
	

	                    /**
	                     * Item codes that doBilling matches against; position i here lines up with
	                     * payPrice[i] and payName[i], so all three arrays must keep the same
	                     * length and order (30 entries).
	                     */
	                    public static final String[] payIndex = { 
	                    	                     
	                	        "001",
	                	        "002",
	                	        "003",
	                	        "004",
	                	        "005",
	                	        "006",
	                	        "007",
	                	        "008",
	                	        "009",
	                	        "010",
	                	        "011",
	                	        "012",
	                	        "013",
	                	        "014",
	                	        "015",
	                	        "016",
	                	        "017",
	                	        "018",
	                	        "019",
	                	        "020",
	                	        "021",
	                	        "022",
	                	        "023",
	                	        "024",
	                	        "025",
	                	        "026",
	                	        "027",
	                	        "028",
	                	        "029",
	                	        "030",

	                	    };

	                	    /**
	                	     * Amount passed to JoloPayAgent.operatorPay for the code at the same
	                	     * position, for example code "004" at position 3 maps to 800; a value
	                	     * of 0 or less would make doBilling return without paying.
	                	     */
	                	    public static final int[] payPrice = {

	                	        1000,
	                	        1800,
	                	        2000,
	                	        800,
	                	        1000,
	                	        1200,
	                	        1800,
	                	        2000,
	                	        1000,
	                	        2000,
	                	        1000,
	                	        600,
	                	        200,
	                	        600,
	                	        1000,
	                	        1000,
	                	        600,
	                	        800,
	                	        1200,
	                	        2000,
	                	        3000,
	                	        3000,
	                	        600,
	                	        600,
	                	        800,
	                	        1000,
	                	        1600,
	                	        2000,
	                	        2000,
	                	        2000,
	                	       
	                	    };

	                	    /**
	                	     * Display name sent with the payment request and used as the label of
	                	     * both purchase events.
	                	     */
	                	    public static final String[] payName = {

	                	        "杜迪ST4 1500cc",
	                	        "阿普亚FW 纳米核",
	                	        "XYZ电磁原型车",
	                	        "M16自动步枪",
	                	        "M1014霰弹枪",
	                	        "MGL榴弹枪",
	                	        "加特林机枪",
	                	        "XM-25榴弹枪",
	                	        "兔女郎",
	                	        "女仆制服",
	                	        "复活",
	                	        "弹药无限",
	                	        "防撞护盾--未启用",
	                	        "液氮加速",
	                	        "军衔礼包",
	                	        "支援火力包",
	                	        "激活礼包",
	                	        "士兵套装",
	                	        "车手套装",
	                	        "星际套装",
	                	        "解锁全部摩托车",
	                	        "解锁全部武器",
	                	        "2元钱包",
	                	        "4元钱包",
	                	        "6元钱包",
	                	        "8元钱包",
	                	        "10元钱包",
	                	        "12元钱包",
	                	        "助战大礼包",
	                	        "满级军衔大礼包",
	                	        
	                	    };
	

	/** 初始化支付SDK（传入主Activity） **/
	public static void initSDK(Motobike activity) {
		// Stored before the agent is created so that every later static call has an activity to
		// work with.
		mainActivity = activity;
		Log.d("SDKINIT", "SDK init");

        // 游戏初始化 ---------------------------
        JoloPayAgent.onCreate(mainActivity, 1);
        // 游戏初始化结束 -----------------------
		Log.d("SDKINIT", "SDK init ok!");

	}

    /**
     * Forwards teardown to the payment agent; SoftLabActivity.onDestroy calls this before its own
     * super.onDestroy.
     */
    public static void onDestroy() {
        JoloPayAgent.onDestroy();
    }

	/**
	 * Resolves billingIndex to a price and name, starts payment on the UI thread, and later calls
	 * the Lua function luaFunctionId exactly once with "success" or "failed" before releasing it.
	 */
	public static void doBilling(final String billingIndex, final boolean useSms, final boolean isRepeated, final int luaFunctionId)

	{
        int price = 0;
        String name = "";
        
        // Scans every entry without breaking, so with duplicate codes the last match would win;
        // for "012" the match is position 11, giving price 600.
        for(int i=0;i<payIndex.length;i++)
        {
              if(billingIndex.equals(payIndex[i]))
              {
            	  price =  payPrice[i];
            	  name =  payName[i];
              }
       
        }
		        
		
        // useSms and isRepeated are only logged here and take no part in the payment request.
        Log.d("SDKDOBILLING", "price - " + price);
        Log.d("SDKDOBILLING", "billingIndex-" + billingIndex);
        Log.d("SDKDOBILLING", "useSms-" + useSms);
        Log.d("SDKDOBILLING", "isRepeated-" + isRepeated);
        Log.d("SDKDOBILLING", "luaFunctionId-" + luaFunctionId);



        // Codes not in payIndex leave price at 0 and end here, so luaFunctionId is neither called
        // nor released for them.
        if (price <= 0) {
            return;
        }

        // Copies into final locals because the anonymous Runnable and Handler below can only
        // capture final variables.
        final int finalPrice = price;
        final String finalName = name;

        // Runs on the UI thread so the no-argument Handler below binds to the main looper, which
        // is also why handleMessage can show a Toast directly.
        mainActivity.runOnUiThread(new Runnable() {

            public void run() {
                Log.d("SDKDOBILLING", "price2 - " + finalPrice);
			 	TCAgent.onEvent(mainActivity, "购买道具", finalName);

            	// The order id is the current time in milliseconds after a fixed prefix, so two
            	// requests started in the same millisecond would carry the same id; the string
            	// "billingIndex" is passed literally, not the code's value.
            	JoloPayAgent.operatorPay(
                		mainActivity,
                		"UserOrderId-"+ System.currentTimeMillis(),
                		billingIndex,
                		finalName,
                		finalPrice,
                		"billingIndex",
                		"",
                		"",
                		new Handler(){
	    	    		    @Override
	    	    		    public void handleMessage(Message msg) {
	    	    		    	
	    	    		    	// The result is expected as a Bundle in msg.obj; app_order_id,
	    	    		    	// pay_amount and result_msg are read but not used afterwards.
	    	    		    	Bundle bundle = (Bundle)msg.obj;
	    	    		    	String app_order_id = bundle.getString("app_order_id");
	    	    		    	
	    	    		    	/**
	    	    		    	 * 获取支付金额
	    	    		    	 */
	    	    		    	String pay_amount = bundle.getString("pay_amount");
	    	    		    	/**
	    	    		    	 * 获取返回的结果代码 
	    	    		    	 * result_code = 0或result_code=“0”表示成功
	    	    		    	 */
	    	    		    	String result_code = bundle.getString("result_code");
	    	    		    	/**
	    	    		    	 * 获取返回的结果说明
	    	    		    	 */
	    	    		    	String result_msg = bundle.getString("result_msg");
                                // The check below parses result_code as an int, so a missing or
                                // non-numeric code throws NumberFormatException inside
                                // handleMessage and neither branch runs.
                                Log.d("result_coderesult_code===================", "result_code - " + result_code + "===luaFunctionId++" + luaFunctionId);
	    	    		    	/**
	    	    		    	 * 如果 返回的result_code不是0表示支付失败
	    	    		    	 */
	    	    		    	if(Integer.parseInt(result_code)!=0&&!result_code.equals("0")){
	    	    		    		Toast.makeText(mainActivity, "支付失败", Toast.LENGTH_SHORT).show();
	    	    		    		
	    	    		    		// The Lua call is posted to the GL thread; the function is
	    	    		    		// released right after its single call, so the id must not be
	    	    		    		// used again.
	    	    		    		mainActivity.runOnGLThread(new Runnable() {
	                                    public void run() {
	                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "failed");
	                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	                                    }
	                                });
	    	    		    	}
	    	    		    	/**
	    	    		    	 * 如果 返回的result_code是0表示支付成功
	    	    		    	 */
	    	    		    	else{
                                   // A second event, separate from the one logged before payment,
                                   // records only completed purchases.
                                   TCAgent.onEvent(mainActivity, "购买成功道具", finalName);
	    	    		    		Toast.makeText(mainActivity, "支付成功", Toast.LENGTH_SHORT).show();
                                    
	    	    		    		mainActivity.runOnGLThread(new Runnable() {
	                                    public void run() {
	                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "success");
	                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	                                    }
	                                });

	    	    		    	}
	    	    		    	
	    	    		    }
	                });

            }

        });

	}
	
	
	 /**
	  * Turns a level id string into a label and records it as a level-entry event;
	  * Integer.parseInt throws NumberFormatException for a non-numeric id before anything is sent.
	  */
	 public static void doMapCount(String pMapId) {
		 		int mapId = Integer.parseInt(pMapId);
		 		
		 		String str = "";
		 		// Only ids 1 to 5 get a label, for example "3" selects the third-level text; any
		 		// other number keeps the initial str.
		 		switch (mapId) {
				case 1:
					str = "用户登陆第一关。";
					break;
				case 2:
					str = "用户登陆第二关。";
					break;
				case 3:
					str = "用户登陆第三关。";
					
					break;
				case 4:
					str = "用户登陆第四关。";
					break;
				case 5:
					str = "用户登陆第五关。";
					break;
				default:
					break;
				}
		 		
				// Sent for every numeric id, including ones outside 1 to 5.
				TCAgent.onEvent(mainActivity,"用户登陆关卡统计",str);
		 	}
	
	

}
