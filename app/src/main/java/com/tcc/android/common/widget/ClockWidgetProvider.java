/*
 * Draws the clock home-screen widget from each widget's stored color choices. updateWidget reads
 * the tick and hand colors saved by ClockWidgetConfigure and paints the ticks twice onto a copy of
 * the dial image through drawClockTicks. It then shows one of three hand views and pushes the
 * result to the host. It runs for each id in an update broadcast and after configuration, and
 * onDeleted removes the stored choices of removed widgets.
 */
package com.tcc.android.common.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.RemoteViews;

import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

public class ClockWidgetProvider extends AppWidgetProvider {

	static final String TCC_CLOCK_BULLET_COLOR_PREF = "clock_bullet_color_";
	static final String TCC_CLOCK_HAND_COLOR_PREF = "clock_hand_color_";
	
	/**
	 * Draws twelve round ticks: four larger ones at 12, 3, 6 and 9 and eight small ones at the
	 * other hours. Sizes are given in dp and scaled by dpi, rounded to the nearest pixel. The
	 * bitmap's height serves for both axes, so the bitmap is treated as square. shadowOffset, also
	 * in dp, moves every tick right and down by the same amount.
	 */
	public static void drawClockTicks(Bitmap image, float dpi, int color, int shadowOffset) {
		final int imageSize = image.getHeight();
		final int smallCircle = (int) (4.0f * dpi + 0.5f);
		final int mediumCircle = smallCircle * 2;
		final int bigCircle = (int) (12.0f * dpi + 0.5f);
		final int hourCircle = (int) (2.0f * dpi + 0.5f);
		final int hourDistance = (int) (28 * dpi + 0.5f);
		final int hourMargin = (int) (25.0f * dpi + 0.5f);
		// For example, an offset of 1 at density 2 becomes 2 pixels.
		shadowOffset = (int) ( (float) shadowOffset * dpi + 0.5f);
		final int imageCenter = imageSize / 2;
		final Canvas drawBuffer = new Canvas(image);
		ShapeDrawable ticksDrawable = new ShapeDrawable(new OvalShape());
		int start, end;
		
		// draw 4 main big ticks
		ticksDrawable.getPaint().setColor(color);
		// At density 2 on a 200-pixel image with no offset, smallCircle is 8, mediumCircle 16 and
		// bigCircle 24. So start is 92 and end is 108, and the top tick fills 92..108 across and
		// 24..40 down. The next three calls reuse these values for the left, bottom and right
		// ticks.
		start = imageCenter - smallCircle + shadowOffset;
		end = imageCenter + smallCircle + shadowOffset;
		ticksDrawable.setBounds(start, bigCircle + shadowOffset, end, bigCircle + mediumCircle + shadowOffset);
		ticksDrawable.draw(drawBuffer);
		ticksDrawable.setBounds(bigCircle + shadowOffset, start, bigCircle + mediumCircle + shadowOffset, end);
		ticksDrawable.draw(drawBuffer);
		ticksDrawable.setBounds(start, imageSize - bigCircle - mediumCircle + shadowOffset, end, imageSize - bigCircle + shadowOffset);
		ticksDrawable.draw(drawBuffer);
		ticksDrawable.setBounds(imageSize - bigCircle - mediumCircle + shadowOffset, start, imageSize - bigCircle + shadowOffset, end);
		ticksDrawable.draw(drawBuffer);
		
		// small hour ticks: offsets from the center and from the edges
		final int nearStart = imageCenter - hourDistance - hourCircle + shadowOffset;
		// Each small tick lies hourDistance from the center on one axis and hourMargin in from an
		// edge on the other. At density 2 on 200 pixels, near spans 40..48, far 152..160, edge
		// 46..54 and opposite edge 146..154, so each tick is 8 pixels wide.
		final int nearEnd = imageCenter - hourDistance + hourCircle + shadowOffset;
		final int farStart = imageCenter + hourDistance - hourCircle + shadowOffset;
		final int farEnd = imageCenter + hourDistance + hourCircle + shadowOffset;
		final int edgeStart = hourMargin - hourCircle + shadowOffset;
		final int edgeEnd = hourMargin + hourCircle + shadowOffset;
		final int oppositeEdgeStart = imageSize - hourMargin - hourCircle + shadowOffset;
		final int oppositeEdgeEnd = imageSize - hourMargin + hourCircle + shadowOffset;
		
		// 1st hour
		ticksDrawable.setBounds(farStart, edgeStart, farEnd, edgeEnd);
		ticksDrawable.draw(drawBuffer);
		
		// 2nd hour
		ticksDrawable.setBounds(oppositeEdgeStart, nearStart, oppositeEdgeEnd, nearEnd);
		ticksDrawable.draw(drawBuffer);

		// 11th hour
		ticksDrawable.setBounds(nearStart, edgeStart, nearEnd, edgeEnd);
		ticksDrawable.draw(drawBuffer);

		// 10th hour
		ticksDrawable.setBounds(edgeStart, nearStart, edgeEnd, nearEnd);
		ticksDrawable.draw(drawBuffer);
		
		// 5th hour
		ticksDrawable.setBounds(farStart, oppositeEdgeStart, farEnd, oppositeEdgeEnd);
		ticksDrawable.draw(drawBuffer);

		// 4th hour
		ticksDrawable.setBounds(oppositeEdgeStart, farStart, oppositeEdgeEnd, farEnd);
		ticksDrawable.draw(drawBuffer);

		// 7th hour
		ticksDrawable.setBounds(nearStart, oppositeEdgeStart, nearEnd, oppositeEdgeEnd);
		ticksDrawable.draw(drawBuffer);

		// 8th hour
		ticksDrawable.setBounds(edgeStart, farStart, edgeEnd, farEnd);
		ticksDrawable.draw(drawBuffer);
	}
	
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    	final RemoteViews clockView = new RemoteViews(context.getPackageName(), R.layout.clock);
    	
    	// A tap on the widget opens TMWAndroid through an immutable pending intent.
    	Intent launchApp = new Intent(context, TMWAndroid.class)
    			.setComponent(new ComponentName(context, TMWAndroid.class));    	
    	clockView.setOnClickPendingIntent(R.id.clock, PendingIntent.getActivity(context, 0,
    			launchApp, PendingIntent.FLAG_IMMUTABLE));
    	// Read prefs
    	final Resources resources = context.getResources();
    	final String defaultBulletColor = "ffffff";
    	final String defaultHandColor = ClockWidgetConfigure.HAND_COLOR_WHITE;
    	// Reads the same file and per-id keys that ClockWidgetConfigure.saveColorPref writes; a
    	// missing key falls back to white ticks and white hands.
    	String bulletColor = context.getSharedPreferences(
                ClockWidgetProvider.class.getName(), Context.MODE_PRIVATE)
        		.getString(TCC_CLOCK_BULLET_COLOR_PREF + appWidgetId, null);
    	if(bulletColor == null) bulletColor = defaultBulletColor;
    	// An empty string after trimming skips painting and shows the layout's own dial image.
    	bulletColor = bulletColor.trim();
    	String handColor = context.getSharedPreferences(
                ClockWidgetProvider.class.getName(), Context.MODE_PRIVATE)
	    	    .getString(TCC_CLOCK_HAND_COLOR_PREF + appWidgetId, null);
    	if(handColor == null) handColor = defaultHandColor;
    	handColor = handColor.trim();
    	
    	// paint clock bullets
    	if(bulletColor.length() > 0) {
    		final float dpiFactor = resources.getDisplayMetrics().density;
    		// The decoded resource is copied into a mutable ARGB_8888 bitmap because a Canvas can
    		// only draw into a mutable bitmap.
    		final Bitmap clockBitmap = BitmapFactory.decodeResource(resources, R.drawable.clock_dial_base)
	    			.copy(Bitmap.Config.ARGB_8888, true);
    		// The first pass draws every tick in a fixed color, shifted by one dp as a shadow. The
    		// second pass draws the chosen color unshifted on top; reversing the order would lay
    		// the shadow over the colored ticks.
    		drawClockTicks(clockBitmap, dpiFactor, 1996488704, 1);
    		// The stored value must be six or eight hex digits, or Color.parseColor throws.
    		drawClockTicks(clockBitmap, dpiFactor, Color.parseColor("#" + bulletColor), 0);
    		clockView.setImageViewBitmap(R.id.appwidget_clock_image, clockBitmap);
    	} else {
    		clockView.setImageViewResource(R.id.appwidget_clock_image, R.drawable.clock_dial_base);
    	}
    	// paint clock hands: the chosen set shows and the other two are hidden, as a host may
    	// re-apply these views onto the ones it already shows
    	clockView.setViewVisibility(R.id.appwidget_clock_white,
    			handColor.equals(ClockWidgetConfigure.HAND_COLOR_WHITE) ? View.VISIBLE : View.GONE);
    	clockView.setViewVisibility(R.id.appwidget_clock_yellow,
    			handColor.equals(ClockWidgetConfigure.HAND_COLOR_YELLOW) ? View.VISIBLE : View.GONE);
    	clockView.setViewVisibility(R.id.appwidget_clock_black,
    			handColor.equals(ClockWidgetConfigure.HAND_COLOR_BLACK) ? View.VISIBLE : View.GONE);
        appWidgetManager.updateAppWidget(appWidgetId, clockView);
    }
	
	@Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    	final int N = appWidgetIds.length;
        // Forget the color preferences of the deleted widgets
        for (int i = 0; i < N; i++) {
        	int widgetId = appWidgetIds[i];
        	SharedPreferences.Editor prefs = context.getSharedPreferences(
                    ClockWidgetProvider.class.getName(), Context.MODE_PRIVATE).edit();
            prefs.remove(TCC_CLOCK_BULLET_COLOR_PREF + widgetId);
            prefs.remove(TCC_CLOCK_HAND_COLOR_PREF + widgetId);
            prefs.apply();
        }
    }
	
    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the broadcast to its lifecycle methods, such as onDeleted;
        // onUpdate is not overridden here, so the update action is handled below.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
	        final int[] appWidgetIds = intent
	        		.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
	        // A broadcast without ids, or with an empty array, redraws nothing.
	        if(appWidgetIds != null && appWidgetIds.length > 0) {
	            for(int appWidgetId : appWidgetIds) {
	            	final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
	            	updateWidget(context, appWidgetManager, appWidgetId);
	            }
	        }
        }
    }
}
