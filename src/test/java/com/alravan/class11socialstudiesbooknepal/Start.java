/*
 * Finds the app's launcher activity through the package manager and runs it to the resumed state
 * under Robolectric. It then reads the first child of relativeLayout1 as a list of rows and prints
 * each row's first two TextViews, joined by two spaces.
 */
package com.alravan.class11socialstudiesbooknepal;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start under Robolectric (README): opens the launcher activity and prints its chapters. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        // Each cast throws ClassCastException if the layout nests differently, which fails the
        // test.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.relativeLayout1)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            System.out.println(((TextView) row.getChildAt(0)).getText() + "  " + ((TextView) row.getChildAt(1)).getText());
        }
    }
}
