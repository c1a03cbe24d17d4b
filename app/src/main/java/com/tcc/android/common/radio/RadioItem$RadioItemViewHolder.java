package com.tcc.android.common.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.tmw.R;

/**
 * Holds the views of one programme row, looked up once when the holder is created.
 */
public final class RadioItem$RadioItemViewHolder extends TCCViewHolder {
   public final RelativeLayout row;
   public final TextView title;
   public final TextView description;
   public final TextView hour;
   public final ImageView thumb;
   public final ImageView podcast;

   public RadioItem$RadioItemViewHolder(View v) {
      super(v);
      this.row = v.findViewById(R.id.row);
      // The title id comes from the androidx.media resources, not the app's R, so the row layout
      // must use that id.
      this.title = v.findViewById(androidx.media.R.id.title);
      this.description = v.findViewById(R.id.description);
      this.hour = v.findViewById(R.id.hour);
      this.thumb = v.findViewById(R.id.thumb);
      this.podcast = v.findViewById(R.id.podcast);
   }
}
