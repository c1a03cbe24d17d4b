/*
 * Builds headline separator rows from the light separator layout and puts a SeparatorHeadline's
 * left label into them; callers first create the holder with getViewHolder and then fill it with
 * onBindViewWrapper.
 */
package com.tcc.android.common.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.tmw.R;

public class SeparatorHeadlineItemWrapper
{
    public static TCCViewHolder getViewHolder( LayoutInflater inflater, ViewGroup parent )
    {
        return new SeparatorHeadlineViewHolder( inflater.inflate( R.layout.common_separator_light, parent, false ) );
    }

    public static void onBindViewWrapper( SeparatorHeadlineViewHolder holder, SeparatorHeadline data )
    {
        holder.leftText.setText( data.getLeft() );
    }

    public static final class SeparatorHeadlineViewHolder extends TCCViewHolder
    {
        public TextView leftText;

        public SeparatorHeadlineViewHolder( View itemView )
        {
            super( itemView );
            // The inflated layout must contain a view with id left, otherwise leftText is null and
            // setText in the binder throws.
            leftText = itemView.findViewById( R.id.left );
        }
    }
}
