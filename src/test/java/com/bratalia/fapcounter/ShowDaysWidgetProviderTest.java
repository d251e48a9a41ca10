/*
 * Robolectric test that creates home-screen widgets through the shadow widget manager and checks
 * their day label, their click target and their refresh after a reset. Each created widget renders
 * the count from the start date stored at that moment, and a reset's update broadcast redraws the
 * existing widget once the main looper has run.
 */
package com.bratalia.fapcounter;

import static com.bratalia.fapcounter.MainActivityTest.click;
import static com.bratalia.fapcounter.MainActivityTest.start;
import static com.bratalia.fapcounter.MainActivityTest.startedDaysAgo;
import static com.bratalia.fapcounter.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ShowDaysWidgetProviderTest {

    @Test
    public void showsTheDaysOpensTheAppAndFollowsAReset() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        startedDaysAgo(1);
        // Creating the widget runs the provider's update at once, so its button already shows the
        // count for the stored start date.
        int oneDay = widgets.createWidget(ShowDaysWidgetProvider.class, R.layout.widget_showdays);
        // Exactly one day takes the singular label.
        assertEquals("1 day", text(widgets.getViewFor(oneDay), R.id.widget_showdays_button));

        startedDaysAgo(4);
        int widget = widgets.createWidget(ShowDaysWidgetProvider.class, R.layout.widget_showdays);
        View button = widgets.getViewFor(widget).findViewById(R.id.widget_showdays_button);
        assertEquals("4 days", text(widgets.getViewFor(widget), R.id.widget_showdays_button));

        // The button's click starts the main activity, which is seen as the application's next
        // started activity.
        click(button);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        start().recordReset("reason");
        // The update that the reset broadcasts is delivered only when the looper runs, so the
        // widget then reads 0 days.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 days", text(widgets.getViewFor(widget), R.id.widget_showdays_button));
    }
}
