/*
 * Configuration screen for the clock widget: the user picks a dial tick color and a hand color
 * from two spinners. Pressing save stores both choices for this widget id and redraws the widget.
 * The activity reads the widget id from the launching intent and closes at once without one.
 * ClockWidgetProvider.updateWidget reads the stored choices back under the same keys when it
 * draws.
 */
package com.tcc.android.common.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.tmw.R;

import java.util.HashMap;
import java.util.Map;

public class ClockWidgetConfigure extends TCCActionBarActivity {

	/**
	 * Both maps turn a spinner item's displayed text into the value stored in preferences: a hex
	 * RGB string for ticks, a hand code for hands.
	 */
	public static final Map<String, String> bulletColorValues = new HashMap<String, String>();
	public static final Map<String, String> handColorValues = new HashMap<String, String>();
	public static final String HAND_COLOR_WHITE = "1";
	public static final String HAND_COLOR_YELLOW = "2";
	public static final String HAND_COLOR_BLACK = "3";
	public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	public Spinner bulletColorSpinner;
	public Spinner handColorSpinner;
	
	static {
		bulletColorValues.put("Trasparante", "");
		bulletColorValues.put("Bianco", "ffffff");
		bulletColorValues.put("Giallo", "f2bf00");
		bulletColorValues.put("Nero", "444444");
		
		// Any hand value other than the three constants hides every hand view.
		handColorValues.put("Trasparante", "0");
		handColorValues.put("Bianco", HAND_COLOR_WHITE);
		handColorValues.put("Giallo", HAND_COLOR_YELLOW);
		handColorValues.put("Nero", HAND_COLOR_BLACK);
	}
	
	/**
	 * Writes to the preferences file named after ClockWidgetProvider, with the widget id appended
	 * to the key prefix: for example, clock_hand_color_ plus id 7 gives clock_hand_color_7. The
	 * provider reads and deletes the same keys.
	 */
	public static void saveColorPref(Context context, int widgetId, String keyPrefix, String color) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
                ClockWidgetProvider.class.getName(), Context.MODE_PRIVATE).edit();
        prefs.putString(keyPrefix + widgetId, color);
        prefs.apply();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A canceled result is set first so that leaving the screen without saving makes the host
		// drop the new widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.clock_configure);
		initToolbar(savedInstanceState);
		final Resources resources = getResources();
		if(getSupportActionBar() != null) getSupportActionBar().setTitle("Configurazione orologio");
		bulletColorSpinner = (Spinner) findViewById(R.id.clock_bullet_color);
		handColorSpinner = (Spinner) findViewById(R.id.clock_hand_color);
		// The default selections are spinner positions kept as string resources and parsed as
		// integers.
		bulletColorSpinner.setSelection(Integer.parseInt(resources.getString(R.string.clock_bullet_default)));
		handColorSpinner.setSelection(Integer.parseInt(resources.getString(R.string.clock_hand_default)));
		findViewById(R.id.save_button).setOnClickListener(saveClickListener);
		final Bundle extras = getIntent().getExtras();
        if(extras != null) {
        	widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if(widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) finish();
	}

    public final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Context context = ClockWidgetConfigure.this;
            // A label missing from a map yields null, which the provider then reads as unset and
            // replaces with its white defaults.
            saveColorPref(context, widgetId, ClockWidgetProvider.TCC_CLOCK_BULLET_COLOR_PREF, bulletColorValues.get(bulletColorSpinner.getSelectedItem().toString()));
            saveColorPref(context, widgetId, ClockWidgetProvider.TCC_CLOCK_HAND_COLOR_PREF, handColorValues.get(handColorSpinner.getSelectedItem().toString()));
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The widget is drawn here because the host sends no update broadcast while a
            // configuration activity handles the new widget.
            ClockWidgetProvider.updateWidget(context, appWidgetManager, widgetId);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };
}
