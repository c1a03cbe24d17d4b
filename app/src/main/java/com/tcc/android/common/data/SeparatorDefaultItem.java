/*
 * Inflates the default separator layout into a holder and fills it from a SeparatorDefault:
 * getViewHolder runs when a row is created, and onBindViewHolder runs each time that row is given
 * data.
 */
package com.tcc.android.common.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.tmw.R;

public class SeparatorDefaultItem
{
    public static TCCViewHolder getViewHolder( LayoutInflater inflater, ViewGroup parent )
    {
        return new SeparatorDefaultItemViewHolder( inflater.inflate( R.layout.common_separator_default, parent, false ) );
    }

    public static void onBindViewHolder( SeparatorDefaultItemViewHolder holder, SeparatorDefault data )
    {
        // Only the left label reaches the view; right is held in the data but this binder does not
        // display it.
        holder.leftText.setText( data.getLeft() );
    }

    public static final class SeparatorDefaultItemViewHolder extends TCCViewHolder
    {
        public final TextView leftText;

        public SeparatorDefaultItemViewHolder( View itemView )
        {
            super( itemView );
            leftText = itemView.findViewById( R.id.left );
        }
    }
}
