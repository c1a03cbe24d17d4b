package com.tcc.android.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;

/**
 * Quote span drawing a coloured stripe at the leading margin, a gap after it, and an optional
 * background behind the quoted lines.
 */
public class TCCCustomQuoteSpan implements LeadingMarginSpan, LineBackgroundSpan {

    /** Background colour of the lines; 0 draws nothing. */
    public final int backgroundColor;
    public final int stripeColor;
    /** Stripe width in pixels. */
    public final int stripeWidth;
    /** Space in pixels between the stripe and the text. */
    public final int gap;

    public TCCCustomQuoteSpan(int backgroundColor, int stripeColor, int stripeWidth, int gap) {
        this.backgroundColor = backgroundColor;
        this.stripeColor = stripeColor;
        this.stripeWidth = stripeWidth;
        this.gap = gap;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The same width is returned for the first and later lines, so every quoted line is
        // indented alike.
        return stripeWidth + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style style = p.getStyle();
        int color = p.getColor();

        // The paint is shared with text drawing, so its style and colour are restored afterwards.
        p.setStyle(Paint.Style.FILL);
        p.setColor(stripeColor);
        // dir is 1 or -1, so in right-to-left text the stripe extends leftwards from x.
        c.drawRect(x, top, x + dir * stripeWidth, bottom, p);

        p.setStyle(style);
        p.setColor(color);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lnum) {
        if (backgroundColor != 0) {
            int color = p.getColor();
            p.setColor(backgroundColor);
            // This covers the full line width from left to right, not just the text.
            c.drawRect(left, top, right, bottom, p);
            p.setColor(color);
        }
    }
}
