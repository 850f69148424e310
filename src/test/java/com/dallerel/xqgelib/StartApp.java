/*
 * Launches the app as the system does from its manifest and feeds it input, with no assertions: it
 * resolves the package's launcher activity, runs it up to resumed, commits the text given by the
 * -Dtext system property into the shared field through an input connection, then sends Enter and
 * Back key-down events. launch() is also used by XQGEActivityTest.
 */
package com.dallerel.xqgelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, types -Dtext into its field, then presses Enter and Back. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches the app's launcher activity, as Android does from the manifest. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher entry, since this intent is null otherwise and the
        // next line would fail.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = launch().get();
        XQGEEditText.getInstance(activity).onCreateInputConnection(new EditorInfo())
                .commitText(System.getProperty("text", ""), 1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
