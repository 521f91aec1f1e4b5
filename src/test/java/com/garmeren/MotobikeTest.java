/*
 * Robolectric tests that launch the app's launcher activity and check what the game code sends to
 * the pay, analytics and Lua-bridge stubs, which write each call to the Android log. Every test
 * starts from launch. Tests that compare whole log sequences clear ShadowLog first, and anything
 * the code posts to the main looper shows up only after idle().
 */
package com.garmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.garmeren.ttpkzcb3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MotobikeTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    /** Starts the manifest's launcher activity, as Android does. */
    @Before
    public void launch() throws Exception {
        // The activity class comes from the package's launch intent and is loaded by name, so the
        // tests run whatever the manifest declares as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garmeren.ttpkzcb3");
        // setup() runs create, start and resume, so all SDK setup done in onCreate is finished
        // before any test body.
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activity = controller.get();
        shadowMainLooper().idle();
    }

    /**
     * Returns just the messages logged under tag, in order, so whole call sequences compare
     * directly with List.of.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Clicks a button on the newest dialog and drains the looper so the click's Lua answer is
     * logged, then returns the dialog for checks on the clicked button.
     */
    private static AlertDialog clickLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowMainLooper().idle();
        return dialog;
    }

    @Test
    public void startSetsUpTheSdksWithMotobike() {
        // Four separate static fields must all hold the one launched activity, and JoloPayAgent
        // must have been given mode 1.
        assertEquals("com.garmeren.Motobike.Motobike", activity.getClass().getName());
        assertSame(activity, CMGameSDK.mainActivity);
        assertSame(activity, SoftLabActivity.s_instance);
        assertSame(activity, SoftLabUtils.s_instance);
        assertSame(activity, SoftLabSDKHelper.s_instance);
        assertTrue(log("JoloPayAgent").contains("onCreate com.garmeren.Motobike.Motobike 1"));
        assertTrue(log("TCAgent").contains("init com.garmeren.Motobike.Motobike"));
        assertTrue(log("TCAgent").contains("setReportUncaughtExceptions true"));
    }

    @Test
    public void pauseResumeAndDestroyReachTheSdks() {
        ShadowLog.clear();
        // TCAgent sees both pauses and the resume but not stop or destroy, while JoloPayAgent sees
        // only resume and destroy; after the sequence SoftLabActivity.s_instance is null.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("onPause com.garmeren.Motobike.Motobike", "onResume com.garmeren.Motobike.Motobike",
                "onPause com.garmeren.Motobike.Motobike"), log("TCAgent"));
        assertEquals(List.of("onResume", "onDestroy"), log("JoloPayAgent"));
        assertNull(SoftLabActivity.s_instance);
    }

    @Test
    public void billingPaysKnownItemsAndAnswersLua() {
        ShadowLog.clear();
        // Item 031 leaves only SDKDOBILLING lines and no toast, so it reaches none of the stubs.
        CMGameSDK.doBilling("031", false, false, 4);
        shadowMainLooper().idle();
        assertTrue(ShadowLog.getLogs().stream().allMatch(item -> item.tag.equals("SDKDOBILLING")));
        assertNull(ShadowToast.getLatestToast());

        CMGameSDK.doBilling("002", false, false, 5);
        // operatorPay runs inside doBilling itself: the order id is UserOrderId- plus digits, and
        // item 002 carries a price of 1800.
        assertTrue(log("JoloPayAgent").get(0).matches("operatorPay UserOrderId-\\d+ 002 阿普亚FW 纳米核 1800"));
        assertEquals(List.of("onEvent 购买道具 阿普亚FW 纳米核"), log("TCAgent"));
        // The stub's unpaid answer is handled only now, which shows the failure toast and answers
        // Lua id 5 with failed before releasing it.
        shadowMainLooper().idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("call 5 failed", "release 5"), log("Cocos2dxLuaJavaBridge"));

        ShadowLog.clear();
        // The stub's answer now waits unhandled at the head of the main queue (MessageQueue's
        // mMessages), so its Bundle can still be changed.
        CMGameSDK.doBilling("002", false, false, 6);
        // the test alone turns the pay SDK's answer to paid
        Message answer = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        ((Bundle) answer.obj).putString("result_code", "0");
        shadowMainLooper().idle();
        // With result_code 0, the same handler logs the success event, shows the success toast and
        // answers Lua id 6 with success, then releases it.
        assertTrue(log("TCAgent").contains("onEvent 购买成功道具 阿普亚FW 纳米核"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("call 6 success", "release 6"), log("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void mapCountNamesTheLevel() {
        ShadowLog.clear();
        CMGameSDK.doMapCount("3");
        CMGameSDK.doMapCount("7");
        // Level 7 still logs the event, but with an empty label, which leaves a trailing space
        // after the event id.
        assertEquals(List.of("onEvent 用户登陆关卡统计 用户登陆第三关。", "onEvent 用户登陆关卡统计 "), log("TCAgent"));
    }

    @Test
    public void alertDialogAnswersClicked() {
        SoftLabActivity.showAlertDialog("提示", "网络错误", 11);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        assertEquals("网络错误", shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        ShadowLog.clear();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("call 11 CLICKED", "release 11"), log("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void confirmDialogAnswersClickedOrCanceled() {
        ShadowLog.clear();
        SoftLabActivity.showConfirmDialog("提示", "退出游戏？", 12);
        // Positive answers CLICKED and negative answers CANCELED, and each dialog's Lua id is
        // released right after its answer.
        assertEquals("确定", clickLatestDialog(DialogInterface.BUTTON_POSITIVE).getButton(DialogInterface.BUTTON_POSITIVE).getText());
        SoftLabActivity.showConfirmDialog("提示", "退出游戏？", 13);
        assertEquals("取消", clickLatestDialog(DialogInterface.BUTTON_NEGATIVE).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals(List.of("call 12 CLICKED", "release 12", "call 13 CANCELED", "release 13"),
                log("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void toastShowsAtTheBottom() {
        SoftLabActivity.showToast("已保存", Toast.LENGTH_LONG);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // showToast keeps the given duration and pins the toast to the bottom.
        assertEquals(Gravity.BOTTOM, toast.getGravity());
    }
}
