package com.dallerel.xqgelib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class XQGEActivity extends Activity {

    static {
        // Loaded with the class, so before any native call.
        System.loadLibrary("xqge");
    }

    // The engine's entry for the text field's input
    public static native void editInputEvent(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XQGEEditText edit = XQGEEditText.getInstance(this);
        // The one field may still sit in an earlier activity's window
        if (edit.getParent() != null) {
            ((ViewGroup) edit.getParent()).removeView(edit);
        }
        setContentView(edit);
        edit.bindListener();
    }

    @Override
    protected void onDestroy() {
        // Unbinding stops edits to the shared field reaching the engine after this activity is
        // gone.
        XQGEEditText.getInstance(this).removeListener();
        super.onDestroy();
    }
}
