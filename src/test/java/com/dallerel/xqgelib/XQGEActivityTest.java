/*
 * Checks the launcher activity and its one shared input field under Robolectric: each test starts
 * the app through StartApp.launch, drives the field, keys or keyboard, and asserts on the view
 * tree, the input method shadow, or the messages logged under the XQGEEngine tag in order. started
 * holds the latest controller so finish() can tear down whatever is still running.
 */
package com.dallerel.xqgelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XQGEActivityTest {

    /**
     * A second launch in the same test overwrites this, so only the last activity is torn down by
     * finish().
     */
    private ActivityController<? extends Activity> started;

    private XQGEEditText start() throws Exception {
        started = StartApp.launch();
        return XQGEEditText.getInstance(started.get());
    }

    /** What the engine stand-in logged it was given */
    private static List<String> engine() {
        return ShadowLog.getLogsForTag("XQGEEngine").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @After
    public void finish() {
        // Skipped when the test already destroyed the activity itself.
        if (!started.get().isDestroyed()) {
            started.pause().stop().destroy();
        }
    }

    @Test
    public void theLauncherActivityShowsTheField() throws Exception {
        XQGEEditText field = start();
        assertEquals("com.dallerel.sanguosum.uc", started.get().getPackageName());
        // The content frame is what setContentView fills, so the field being its direct child
        // shows it is the whole content view.
        assertSame(started.get().findViewById(android.R.id.content), field.getParent());
    }

    @Test
    public void typingSendsTheWholeFieldLowercasedOncePerChangeUntilDestroyed() throws Exception {
        XQGEEditText field = start();
        field.setText("Ab");
        field.append("C");
        started.pause().stop().destroy();
        // Changes after destroy must not reach the log: "Ab" gives "ab", "C" gives "abc", and "d"
        // nothing.
        field.append("d");
        assertEquals(List.of("ab", "abc"), engine());
    }

    @Test
    public void aSecondStartShowsTheOneFieldAndForwardsEachChangeOnce() throws Exception {
        start();
        started.pause().stop().destroy();
        XQGEEditText field = start();
        field.setText("X");
        assertSame(started.get().findViewById(android.R.id.content), field.getParent());
        // A single "x" shows the field was moved into the new window and forwards each change only
        // once after the second start.
        assertEquals(List.of("x"), engine());
    }

    @Test
    public void backAndEnterSendTheirSequences() throws Exception {
        start();
        started.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("\n\r", "\n\n"), engine().subList(0, 2));
    }

    @Test
    public void theSoftKeyboardShowsAndHides() throws Exception {
        XQGEEditText field = start();
        ShadowInputMethodManager ime = shadowOf(
                (InputMethodManager) started.get().getSystemService(Context.INPUT_METHOD_SERVICE));
        field.openIMEKeyboard();
        assertTrue(field.isFocused() && ime.isSoftInputVisible());
        field.closeIMEKeyboard();
        assertFalse(ime.isSoftInputVisible());
    }
}
