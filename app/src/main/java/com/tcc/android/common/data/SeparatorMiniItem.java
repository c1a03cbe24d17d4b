/*
 * Inflates the mini separator layout into a holder and shows a SeparatorMini's center label in it,
 * upper-cased.
 */
package com.tcc.android.common.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.tmw.R;

import java.util.Locale;

public class SeparatorMiniItem
{
    public static TCCViewHolder getViewHolder( LayoutInflater inflater, ViewGroup parent )
    {
        return new SeparatorMiniItemViewHolder( inflater.inflate( R.layout.common_separator_mini, parent, false ) );
    }

    public static void onBindViewHolder( SeparatorMiniItemViewHolder holder, SeparatorMini data )
    {
        // Upper-casing uses the device's default locale, so "serie a" shows as "SERIE A"; center
        // must be non-null here, and left and right are not displayed.
        holder.centerText.setText( data.getCenter().toUpperCase( Locale.getDefault() ) );
    }

    public static final class SeparatorMiniItemViewHolder extends TCCViewHolder
    {
        public final TextView centerText;

        public SeparatorMiniItemViewHolder( View itemView )
        {
            super( itemView );
            centerText = itemView.findViewById( R.id.center );
        }
    }
}
