/*
 * Exercises the clock widget's life cycle through Robolectric's ShadowAppWidgetManager, with
 * native graphics so the drawn dial bitmap can be read pixel by pixel. Tests create widgets, run
 * the configure activity, or send update and delete broadcasts straight to
 * ClockWidgetProvider.onReceive. They then check which hand layers are visible, the colour at the
 * 12 o'clock dot and the colour keys in the provider's preferences. Each key is one of the
 * provider's pref constants with the widget id appended, so widgets keep separate colours.
 */
package com.tcc.android.common.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetTest {

    final Context app = RuntimeEnvironment.getApplication();
    final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * The shadow creates widgets and returns the views currently applied for an id.
     */
    final ShadowAppWidgetManager widgets = shadowOf(manager);
    /**
     * The provider's colours live in a private store named after its class, which the test reads
     * to check what was kept or removed.
     */
    final SharedPreferences prefs = app.getSharedPreferences(ClockWidgetProvider.class.getName(), Context.MODE_PRIVATE);

    /** The home screen adds the widget, which gets its first update, then opens its configure screen; the user picks yellow dots and black hands. */
    @Test
    public void configureDrawTapDelete() {
        // createWidget also delivers the first update, so white hands show before any
        // configuration.
        int id = widgets.createWidget(ClockWidgetProvider.class, R.layout.clock);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.appwidget_clock_white).getVisibility());
        ClockWidgetConfigure screen = Robolectric.buildActivity(ClockWidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        screen.bulletColorSpinner.setSelection(2); // Giallo
        screen.handColorSpinner.setSelection(3); // Nero
        // Saving stores the colours, redraws the widget and finishes with RESULT_OK and the widget
        // id, which the home screen needs in order to keep the widget.
        screen.findViewById(R.id.save_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Read again after saving so the check sees the views as re-applied.
        View clock = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.appwidget_clock_black).getVisibility());
        // the host re-applies the new views onto the shown ones: only the black hands show
        assertEquals(View.GONE, clock.findViewById(R.id.appwidget_clock_white).getVisibility());
        assertEquals(View.GONE, clock.findViewById(R.id.appwidget_clock_yellow).getVisibility());
        Bitmap dial = ((BitmapDrawable) ((ImageView) clock.findViewById(R.id.appwidget_clock_image)).getDrawable()).getBitmap();
        assertEquals(0xFFF2BF00, dial.getPixel(dial.getWidth() / 2, 16)); // the 12 o'clock dot, 12..20 dp from the top

        // Tapping the clock opens the app's main activity, which the application shadow records.
        clock.findViewById(R.id.clock).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TMWAndroid.class.getName(), started.getComponent().getClassName());

        // the launcher removes the widget: its colours are forgotten
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Delivered straight to onReceive, which handles the deleted action by removing both
        // colour keys for this id.
        new ClockWidgetProvider().onReceive(app, deleted);
        assertFalse(prefs.contains(ClockWidgetProvider.TCC_CLOCK_BULLET_COLOR_PREF + id));
        assertFalse(prefs.contains(ClockWidgetProvider.TCC_CLOCK_HAND_COLOR_PREF + id));
    }

    /** A periodic update of a widget with no saved colours draws white hands; transparent dots keep the plain dial. */
    @Test
    public void updateDefaultsAndTransparent() {
        // Two widgets: the first has no saved colours, and the second gets the values below.
        int[] ids = widgets.createWidgets(ClockWidgetProvider.class, R.layout.clock, 2);
        // These saved values give the second widget the transparent dots named in the doc comment
        // and no visible hand layer.
        ClockWidgetConfigure.saveColorPref(app, ids[1], ClockWidgetProvider.TCC_CLOCK_BULLET_COLOR_PREF, "");
        ClockWidgetConfigure.saveColorPref(app, ids[1], ClockWidgetProvider.TCC_CLOCK_HAND_COLOR_PREF, "0");
        // One update broadcast carries both ids, so each widget is redrawn from its own saved
        // colours.
        new ClockWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));

        View plain = widgets.getViewFor(ids[0]), transparent = widgets.getViewFor(ids[1]);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.appwidget_clock_white).getVisibility());
        Bitmap dial = ((BitmapDrawable) ((ImageView) plain.findViewById(R.id.appwidget_clock_image)).getDrawable()).getBitmap();
        // With no saved colours the 12 o'clock dot is opaque white.
        assertEquals(0xFFFFFFFF, dial.getPixel(dial.getWidth() / 2, 16));
        // Each of the three hand layers is hidden for the widget with no hand colour.
        for (int hands : new int[] {R.id.appwidget_clock_white, R.id.appwidget_clock_yellow, R.id.appwidget_clock_black})
            assertEquals(View.GONE, transparent.findViewById(hands).getVisibility());
        Bitmap base = ((BitmapDrawable) ((ImageView) transparent.findViewById(R.id.appwidget_clock_image)).getDrawable()).getBitmap();
        // With transparent dots the dial keeps its plain look, so that pixel is not white.
        assertNotEquals(0xFFFFFFFF, base.getPixel(base.getWidth() / 2, 16));
    }
}
