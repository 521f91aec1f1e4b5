// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here).
// With no GL surface, a task for the GL thread runs at once on the caller's thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable task) {
        // Runs synchronously, unlike Cocos2d-x, which queues the task on the GL render thread.
        task.run();
    }
}
