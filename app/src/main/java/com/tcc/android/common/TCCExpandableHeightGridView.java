package com.tcc.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Expandable grid view.
 */
public class TCCExpandableHeightGridView extends GridView {

	/** The expanded state. */
	public boolean expanded = false;

	/**
	 * The Constructor.
	 *
	 * @param context the context
	 */
	public TCCExpandableHeightGridView(Context context) {
		super(context);
	}

	/**
	 * The Constructor.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public TCCExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The Constructor.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyleAttr the definition style attribute
	 */
	public TCCExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (expanded)
		{
			// Measure with the largest possible height so that all rows are shown
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Storing the measured height in the layout params lets a parent scroll view size the
			// grid to all its rows.
			params.height = getMeasuredHeight();
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Sets the expanded state.
	 *
	 * @param expanded the new expanded state.
	 */
	public void setExpanded(boolean expanded)
	{
		// Call requestLayout after changing this value for it to take effect.
		this.expanded = expanded;
	}
}
