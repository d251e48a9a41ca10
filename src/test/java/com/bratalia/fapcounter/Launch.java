/*
 * Robolectric entry point that starts the app the way a launcher would and prints the main
 * screen's four texts. It reads the launch intent from the package manager, loads the activity
 * class it names, drives it through setup, checks that it is MainActivity and prints each text
 * view.
 */
package com.bratalia.fapcounter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: resolves the manifest's MAIN/LAUNCHER activity as Android's launcher does,
 * starts it under Robolectric and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the intent's component name, so a manifest pointing at another
        // activity fails here or at the next assertion.
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and becoming visible, so the texts
        // are filled before they are read.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        assertEquals(MainActivity.class, activity.getClass());
        for (int id : new int[] {R.id.textViewCount, R.id.textViewElapsed, R.id.textViewQuote, R.id.textViewQuoteAuthor})
            System.out.println(((TextView) activity.findViewById(id)).getText());
    }
}
