/*
 * Reserves space between the rows of a RecyclerView and draws divider lines into that space. For
 * each row it asks the adapter, which must be a TCCRecyclerViewAdapter, for a type code through
 * isDividerVisible. getItemOffsets uses the code to reserve a gap, and onDraw paints a line into a
 * gap it reserved directly above the row. The theme divider, the custom divider and the padding
 * are read once in the constructor and shared by both passes.
 */
package com.tcc.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.tmw.R;

/**
 * Divider decoration for the tcc recycler view.
 */
public class TCCDividerItemDecoration extends RecyclerView.ItemDecoration {

	/** No divider. */
	public static final int TYPE_NONE = 0;
	
	/** Divider type 1. */
	public static final int TYPE_LINE1 = 1;
	
	/** Divider type 2. */
	public static final int TYPE_LINE2 = 2;
	
	/** Divider type 3. */
	public static final int TYPE_LINE3 = 3;

	/** Only space 1. */
	public static final int TYPE_SPACE1 = 4;

	/** Only space 2. */
	public static final int TYPE_SPACE2 = 5;

	/** Only space 1 - until. */
	public static final int TYPE_SPACE1U = 6;

	/** Only space 2 until. */
	public static final int TYPE_SPACE2U = 7;

	/** The Constant ATTRS. */
	public static final int[] ATTRS = new int[] {
		android.R.attr.listDivider
	};

	/** The divider. */
	public final Drawable divider;
	
	/** The custom divider. */
	public final Drawable customDivider;
	
	/** The padding. */
	public final int padding;
	
	/**
	 * The Constructor.
	 *
	 * @param context the context
	 */
	public TCCDividerItemDecoration(Context context) {
		// ATTRS holds a single attribute, so index 0 below is the theme's listDivider drawable.
		TypedArray attributes = context.obtainStyledAttributes(ATTRS);

		divider = attributes.getDrawable(0);

		// The TypedArray comes from a pool and is returned here, after the drawable has been read.
		attributes.recycle();
		
		customDivider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.list_divider_custom, null);
		// This one padding value, truncated to whole pixels, sets every gap and inset that depends
		// on padding.
		padding = (int)context.getResources().getDimension(R.dimen.paddingMaterial);
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State state) {
		// Views that are being removed report NO_POSITION and get no offset.
		int position = parent.getChildPosition(view);
		
		if (position != RecyclerView.NO_POSITION) {
			// An adapter of any other type throws ClassCastException here and in onDraw.
			TCCRecyclerViewAdapter adapter = ((TCCRecyclerViewAdapter)parent.getAdapter());
			int value = adapter.isDividerVisible(position);
			// if 0 no divider, if 1 visible divider, if 2 custom divider visible, if 3 separation for special title
			if (value == TYPE_SPACE1) {
				// SPACE codes only reserve room and draw nothing; with padding 16 px, SPACE1 gives
				// 16 px on top and SPACE2 gives 32.
				outRect.set(0, padding, 0, 0);
			}
			if (value == TYPE_SPACE2) {
				outRect.set(0, padding * 2, 0, 0);
			}
			if (value == TYPE_SPACE1U) {
				// The "U" variants put the gap below the row instead of above it.
				outRect.set(0, 0, 0, padding);
			}
			if (value == TYPE_SPACE2U) {
				outRect.set(0, 0, 0, padding * 2);
			}
			if (value == TYPE_LINE1) {
				// LINE1 and LINE2 reserve exactly the drawable height, which onDraw fills
				// completely.
				outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
			}
			if (value == TYPE_LINE2) {
				outRect.set(0, customDivider.getIntrinsicHeight(), 0, 0);
			}
			if (value == TYPE_LINE3) {
				outRect.set(0, padding * 2 + divider.getIntrinsicHeight(), 0, 0);
			}
			
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Lines span the parent's content area between its left and right padding.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		// Only attached children are visited, so only rows on screen get lines.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			int position = parent.getChildPosition(child);
			if (position != RecyclerView.NO_POSITION) {
				TCCRecyclerViewAdapter adapter = ((TCCRecyclerViewAdapter)parent.getAdapter());
				int value = adapter.isDividerVisible(position);
				if (value == TYPE_LINE1 || value == TYPE_LINE2 || value == TYPE_LINE3) {
					if (value == TYPE_LINE1) {
						// The line sits in the gap that getItemOffsets reserved just above the
						// child's top edge.
						int top = child.getTop() - divider.getIntrinsicHeight();
						int bottom = top + divider.getIntrinsicHeight();
						
						divider.setBounds(left, top, right, bottom);
						divider.draw(c);
					}
					
					if (value == TYPE_LINE2) {
						int top = child.getTop() - customDivider.getIntrinsicHeight();
						int bottom = top + customDivider.getIntrinsicHeight();
						
						customDivider.setBounds(left, top, right, bottom);
						customDivider.draw(c);
					}
					
					if (value == TYPE_LINE3) {
						int top = child.getTop() - padding - divider.getIntrinsicHeight();
						int bottom = top + divider.getIntrinsicHeight();
						
						// LINE3 lines are inset by twice the padding on both sides.
						divider.setBounds(left + padding * 2, top, right - padding * 2, bottom);
						divider.draw(c);
					}
				}
			}
		}
	}
}
