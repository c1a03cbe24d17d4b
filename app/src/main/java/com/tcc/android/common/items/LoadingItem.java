/*
 * Inflates the loading layout into a holder and fills its text view from a Loading object's text.
 */
package com.tcc.android.common.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.Loading;
import com.tcc.android.tmw.R;

public class LoadingItem {
    public static TCCViewHolder getViewHolder( LayoutInflater inflater, ViewGroup parent )
    {
        return new LoadingItemViewHolder( inflater.inflate( R.layout.loading, parent, false ) );
    }

    public static void onBindViewHolder( LoadingItemViewHolder holder, Loading data )
    {
        holder.text.setText(data.getText());
    }

    public static final class LoadingItemViewHolder extends TCCViewHolder
    {
        public final TextView text;

        public LoadingItemViewHolder( View itemView )
        {
            super( itemView );
            // The layout must contain a view with id text, otherwise this field is null and
            // binding throws.
            text = itemView.findViewById(R.id.text);
        }
    }
}
