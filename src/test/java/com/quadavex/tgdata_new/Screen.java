package com.quadavex.tgdata_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What a screen shows, moving between screens, and waiting on the main looper for the backend's answers. */
final class Screen {

    private Screen() {
    }

    /**
     * Waits until the screen's loading dialog is gone, so that its list holds the backend's answer
     * rather than rows that an earlier screen left in the shared list, and has at least the given rows.
     */
    static ListView loadedList(Activity screen, int id, int rows) {
        ListView list = screen.findViewById(id);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every text that the view shows, in order, one a line. */
    static String text(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Every text that the dialog shows, one a line. */
    static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    /** Text of the newest dialog while it is showing, else "". */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? text(dialog) : "";
    }

    /** Builds the screen that the activity started last, after checking that it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the digits on the keypad (btn0..btn9) inside the view. */
    static void keyIn(View pad, String digits) {
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (char digit : digits.toCharArray()) pad.findViewById(keys[digit - '0']).performClick();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
