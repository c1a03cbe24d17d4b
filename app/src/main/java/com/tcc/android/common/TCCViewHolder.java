package com.tcc.android.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that reports clicks on its row, or on any child it listens to, with the adapter
 * position.
 */
public class TCCViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface TCCViewHolderOnItemClick {
        void onClick(View view, int position);
    }

    public TCCViewHolderOnItemClick onItemClick;

    public TCCViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Makes the whole row clickable; a null listener leaves clicks unanswered.
     */
    public void setOnClickListener(TCCViewHolderOnItemClick listener) {
        onItemClick = listener;
        // The holder itself is the listener, so the position is read at click time, not at bind
        // time.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // NO_POSITION while the row is being removed or laid out; the click is dropped.
        if (onItemClick != null && position != RecyclerView.NO_POSITION) {
            onItemClick.onClick(view, position);
        }
    }
}
