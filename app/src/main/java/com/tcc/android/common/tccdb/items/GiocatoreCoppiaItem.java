/*
 * Fills a list row that shows two players, one above the other, each with a name, a circular
 * photo, a shirt number coloured by role and a strip of small badge icons. getViewHolder inflates
 * the row and caches its views in Player2ItemViewHolder. onBindViewHolder then writes every one of
 * those views for both slots, so a reused row carries nothing over. Either player may be null,
 * which blanks that slot while the other is still shown. Both slots run through identical code, so
 * a change to one should be mirrored in the other.
 */
package com.tcc.android.common.tccdb.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.PicassoCircleTransform;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.tmw.R;

public class GiocatoreCoppiaItem {

    /**
     * Inflates player_row without attaching it to the parent; the holder returned is the type
     * onBindViewHolder expects.
     */
    public static TCCViewHolder getViewHolder(LayoutInflater li, ViewGroup viewGroup) {
        View v = li.inflate(R.layout.player_row, viewGroup, false);
        return new Player2ItemViewHolder(v);
    }

    /**
     * getGiocatore1 feeds the upper slot (name1, foto1, numero1, icon1) and getGiocatore2 the
     * lower one.
     */
    public static void onBindViewHolder(Player2ItemViewHolder holder, GiocatoreCoppia wrapper) {
        View view = holder.itemView;
        Context ctx = view.getContext();
        Giocatore giocatore1 = wrapper.getGiocatore1();
        Giocatore giocatore2 = wrapper.getGiocatore2();

        // Only the photo is hidden for a missing player; the name and number views are cleared
        // further down instead.
        if (giocatore1 == null) {
            holder.player1PhotoView.setVisibility(View.GONE);
        } else {
            holder.player1PhotoView.setVisibility(View.VISIBLE);
        }
        if (giocatore2 == null) {
            holder.player2PhotoView.setVisibility(View.GONE);
        } else {
            holder.player2PhotoView.setVisibility(View.VISIBLE);
        }

        // dimensione delle icone
        int size = (int) (ctx.getResources().getDisplayMetrics().density * 15.0f + 0.5f);
        // size above turns 15 dp into whole pixels, rounding to nearest: density 2.0 gives 30.5,
        // cut to 30 px, and density 1.5 gives 23 px. One LayoutParams object is made per bind and
        // given to every badge of both players, so the width and height written through any badge
        // apply to all of them. The right margin of 2 is in raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 2, 0);

        // nome sopra
        if (giocatore1 != null && giocatore1.getNome() != null) {
            holder.player1NameView.setText(giocatore1.getNome());
        } else {
            // Clearing is needed because the holder is reused; otherwise the previous player's
            // name would stay.
            holder.player1NameView.setText("");
        }

        // nome sotto
        if (giocatore2 != null && giocatore2.getNome() != null) {
            holder.player2NameView.setText(giocatore2.getNome());
        } else {
            holder.player2NameView.setText("");
        }

        // carico le imagini dei giocatori
        if (giocatore1 != null && giocatore1.getFoto() != null) {
            // Photos are resized to the player dimension on both axes, then cropped to a circle by
            // PicassoCircleTransform.
            Picasso.with(ctx).load(giocatore1.getFoto()).resizeDimen(R.dimen.player, R.dimen.player).transform(new PicassoCircleTransform()).into(holder.player1PhotoView);
        } else {
            // Cancelling first stops a load still running for the player previously bound to this
            // holder from filling the view after it has been cleared.
            Picasso.with(ctx).cancelRequest(holder.player1PhotoView);
            holder.player1PhotoView.setImageDrawable(null);
        }

        if (giocatore2 != null && giocatore2.getFoto() != null) {
            Picasso.with(ctx).load(giocatore2.getFoto()).resizeDimen(R.dimen.player, R.dimen.player).transform(new PicassoCircleTransform()).into(holder.player2PhotoView);
        } else {
            Picasso.with(ctx).cancelRequest(holder.player2PhotoView);
            holder.player2PhotoView.setImageDrawable(null);
        }

        // imposto il numero se diverso da zero
        if (giocatore1 != null && giocatore1.getNumero() != null && !giocatore1.getNumero().equals("0")) {

            // Reached only for a non-null number other than "0". A missing player, a null number
            // and "0" all hide the view and clear its text.
            holder.player1NumberView.setVisibility(View.VISIBLE);
            holder.player1NumberView.setText(giocatore1.getNumero());

            // imposto il color del numero in base al ruolo se fornito altrimenti lo metto generico
            if (giocatore1.getRuolo() == null) {
                // Roles are compared as the strings "1" to "4", each with its own background. A
                // null role or any other value falls back to the generic number_bg.
                holder.player1NumberView.setBackgroundResource(R.drawable.number_bg);
            } else if (giocatore1.getRuolo().equals("1")) {
                holder.player1NumberView.setBackgroundResource(R.drawable.number_bg_1);
            } else if (giocatore1.getRuolo().equals("2")) {
                holder.player1NumberView.setBackgroundResource(R.drawable.number_bg_2);
            } else if (giocatore1.getRuolo().equals("3")) {
                holder.player1NumberView.setBackgroundResource(R.drawable.number_bg_3);
            } else if (giocatore1.getRuolo().equals("4")) {
                holder.player1NumberView.setBackgroundResource(R.drawable.number_bg_4);
            } else {
                holder.player1NumberView.setBackgroundResource(R.drawable.number_bg);
            }

        } else {
            holder.player1NumberView.setVisibility(View.GONE);
            holder.player1NumberView.setText("");
        }

        if (giocatore2 != null && giocatore2.getNumero() != null && !giocatore2.getNumero().equals("0")) {

            holder.player2NumberView.setVisibility(View.VISIBLE);
            holder.player2NumberView.setText(giocatore2.getNumero());

            // imposto il color del numero in base al ruolo se fornito altrimenti lo metto generico
            if (giocatore2.getRuolo() == null) {
                holder.player2NumberView.setBackgroundResource(R.drawable.number_bg);
            } else if (giocatore2.getRuolo().equals("1")) {
                holder.player2NumberView.setBackgroundResource(R.drawable.number_bg_1);
            } else if (giocatore2.getRuolo().equals("2")) {
                holder.player2NumberView.setBackgroundResource(R.drawable.number_bg_2);
            } else if (giocatore2.getRuolo().equals("3")) {
                holder.player2NumberView.setBackgroundResource(R.drawable.number_bg_3);
            } else if (giocatore2.getRuolo().equals("4")) {
                holder.player2NumberView.setBackgroundResource(R.drawable.number_bg_4);
            } else {
                holder.player2NumberView.setBackgroundResource(R.drawable.number_bg);
            }

        } else {
            holder.player2NumberView.setVisibility(View.GONE);
            holder.player2NumberView.setText("");
        }

        // costruisco i badge per il player1
        holder.player1IconsLayout.removeAllViewsInLayout();
        // Badges are rebuilt on each bind; the views removed just above are the ones added for the
        // previous player in this row.
        if (giocatore1 != null) {
            if (giocatore1.getTypes() != null) {
                for (Integer type : giocatore1.getTypes()) {
                    // Only the codes 1, 2, 4, 8, 16 and 128 have icons, and any other value is
                    // skipped. Each entry is matched on its own, not as bit flags, so a combined
                    // value such as 3 shows nothing, and a repeated code adds its icon twice.
                    // Example: types [1, 8, 32] yields ic_live1 then ic_live8.
                    if (type == 1 || type == 2 ||
                            type == 4 || type == 8 ||
                            type == 16 || type == 128) {

                        // A new ImageView for each badge, created with the row's context and sized
                        // square to size.
                        ImageView i = new ImageView(ctx);
                        i.setLayoutParams(layoutParams);
                        i.getLayoutParams().height = size;
                        i.getLayoutParams().width = size;

                        if (type == 1) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live1, null));
                        }

                        if (type == 2) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live2, null));
                        }

                        if (type == 4) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live4, null));
                        }

                        if (type == 8) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live8, null));
                        }

                        if (type == 16) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live16, null));
                        }

                        if (type == 128) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live128, null));
                        }

                        holder.player1IconsLayout.addView(i);
                    }
                }
            }
        }

        // costruisco i badge per il player2
        holder.player2IconsLayout.removeAllViewsInLayout();
        // Same rules as the upper player, applied to the lower slot's icon strip.
        if (giocatore2 != null) {
            if (giocatore2.getTypes() != null) {
                for (Integer type : giocatore2.getTypes()) {
                    if (type == 1 || type == 2 ||
                            type == 4 || type == 8 ||
                            type == 16 || type == 128) {

                        ImageView i = new ImageView(ctx);
                        i.setLayoutParams(layoutParams);
                        i.getLayoutParams().height = size;
                        i.getLayoutParams().width = size;

                        if (type == 1) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live1, null));
                        }

                        if (type == 2) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live2, null));
                        }

                        if (type == 4) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live4, null));
                        }

                        if (type == 8) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live8, null));
                        }

                        if (type == 16) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live16, null));
                        }

                        if (type == 128) {
                            i.setImageDrawable(ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.ic_live128, null));
                        }

                        holder.player2IconsLayout.addView(i);
                    }
                }
            }
        }

    }

    /**
     * Caches the views of both player slots. The casts assume the ids in player_row have these
     * widget types, and the icon containers must be LinearLayouts because badges get LinearLayout
     * parameters.
     */
    public static final class Player2ItemViewHolder extends TCCViewHolder {

        public final TextView player1NameView;
        public final TextView player2NameView;
        public final TextView player1NumberView;
        public final TextView player2NumberView;
        public final ImageView player1PhotoView;
        public final ImageView player2PhotoView;
        public final LinearLayout player1IconsLayout;
        public final LinearLayout player2IconsLayout;

        public Player2ItemViewHolder(View itemView) {
            super(itemView);
            player1NameView = (TextView) itemView.findViewById(R.id.name1);
            player2NameView = (TextView) itemView.findViewById(R.id.name2);
            player1NumberView = (TextView) itemView.findViewById(R.id.numero1);
            player2NumberView = (TextView) itemView.findViewById(R.id.numero2);
            player1PhotoView = (ImageView) itemView.findViewById(R.id.foto1);
            player2PhotoView = (ImageView) itemView.findViewById(R.id.foto2);
            player1IconsLayout = (LinearLayout) itemView.findViewById(R.id.icon1);
            player2IconsLayout = (LinearLayout) itemView.findViewById(R.id.icon2);
        }

    }

}
