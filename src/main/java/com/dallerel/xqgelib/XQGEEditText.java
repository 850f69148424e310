package com.dallerel.xqgelib;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class XQGEEditText extends EditText {

    private static XQGEEditText instance = null;
    private Context mContext = null;
    private TextWatcher myTextWatcher = null;

    public XQGEEditText(Context context) {
        super(context);

        mContext = context;

        // The watcher is built once per view so that removeListener can detach the same object
        // that bindListener attached.
        myTextWatcher = new TextWatcher() {
            /**
             * This method is called to notify you that, somewhere within s, the
             * text has been changed. It is legitimate to make further changes
             * to s from this callback, but be careful not to get yourself into
             * an infinite loop, because any changes you make will cause this
             * method to be called again recursively. (You are not told where
             * the change took place because other afterTextChanged() methods
             * may already have made other changes and invalidated the offsets.
             * But if you need to know here, you can use
             * onTextChanged(CharSequence, int, int, int) in spans to mark your
             * place and then look up from here where the span ended up.
             * 
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("edit", "afterTextChanged");
            }

            /**
             * This method is called to notify you that, within s, the count
             * characters beginning at start are about to be replaced by new
             * text with length after. It is an error to attempt to make changes
             * to s from this callback.
             * 
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                Log.d("edit", "beforeTextChanged:" + s + "-" + start + "-"
                        + count + "-" + after);
            }

            /**
             * This method is called to notify you that, within s, the count
             * characters beginning at start have just replaced old text that
             * had length before. It is an error to attempt to make changes to s
             * from this callback.
             * 
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                Log.d("edit", "onTextChanged:" + s + "--" + start + "-"
                        + before + "-" + count);

                // The whole current text is sent lowercased on every change, not just the inserted
                // part, so the engine always gets the complete field content.
                XQGEActivity.editInputEvent(s.toString().toLowerCase());

            }
        };
    }

    /**
     * Only the first context passed in is used; later calls return that same view and ignore their
     * argument, and the view keeps that first context alive.
     */
    public static XQGEEditText getInstance(Context context) {
        if (instance == null) {
            instance = new XQGEEditText(context);
        }
        return instance;
    }

    public void closeIMEKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses this view's window token, so it acts on the window this view is attached to.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        Log.d("edit", "closeIMEKeyboard");

    }

    public void openIMEKeyboard() {
        // Focus is requested first because the input method shows its keyboard for the focused
        // view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        Log.d("edit", "openIMEKeyboard");
    }

    // Back and Enter are forwarded to the engine as special input sequences
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("edit", "onKeyDown requestFocus");
            // Back is sent to the engine as "\n\r", and the event still goes on to the default
            // handling below.
            XQGEActivity.editInputEvent("\n\r");
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            System.out.println("我点了回车");
            // Enter is sent as "\n\n", which the engine can tell apart from the Back sequence.
            XQGEActivity.editInputEvent("\n\n");
        }

        return super.onKeyDown(keyCode, event);
    }

    public void bindListener() {
        // Each call adds the watcher again, so binding twice without removing makes every change
        // reach the engine twice.
        this.addTextChangedListener(myTextWatcher);
    }

    public void removeListener() {
        this.removeTextChangedListener(myTextWatcher);
    }

}
