/*
 * Builds subhead separator rows from a layout holding a left label and a description, and fills
 * them from a SeparatorSubhead. The binder picks one of two modes depending on whether the data
 * carries a date. Description visibility is set on every path because a recycled holder keeps
 * whatever state the row it showed before left behind.
 */
package com.tcc.android.common.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.tccdb.TCCDBHelper;
import com.tcc.android.tmw.R;

public class SeparatorSubheadItem
{
    public static TCCViewHolder getViewHolder( LayoutInflater inflater, ViewGroup parent )
    {
        return new SeparatorSubheadViewHolder( inflater.inflate( R.layout.common_separator_sub, parent, false ) );
    }

    public static void onBindViewHolder( SeparatorSubheadViewHolder holder, SeparatorSubhead data )
    {
        // A date takes precedence: it is formatted as a day label, left is ignored and the
        // description hidden.
        if(data.getDate()!=null) {
            holder.leftText.setText(TCCDBHelper.DayFormat(data.getDate(), holder.itemView.getContext()));
            holder.descriptionText.setVisibility(View.GONE);
        }
        else {
            // With a null left the label keeps the text it already had, which on a recycled holder
            // is the previous row's label.
            if(data.getLeft()!=null) holder.leftText.setText(data.getLeft());
            if(data.getDescription()!=null) {
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.descriptionText.setText(data.getDescription());
            }
            else {
                holder.descriptionText.setVisibility(View.GONE);
            }
        }

    }

    public static final class SeparatorSubheadViewHolder extends TCCViewHolder
    {
        public final TextView leftText;
        public final TextView descriptionText;

        public SeparatorSubheadViewHolder( View itemView )
        {
            super( itemView );
            leftText = itemView.findViewById( R.id.left );
            descriptionText = itemView.findViewById( R.id.desc);
        }
    }
}
