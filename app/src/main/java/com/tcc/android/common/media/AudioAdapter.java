/*
 * Supplies the rows of a RecyclerView that lists audio clips and radio programmes. Each row's item
 * type picks a view type: 0 for Audio, 1 for Programma, and anything else goes to the base
 * adapter. The same view type then picks the factory in onCreateViewHolder and the binder in
 * onBindViewHolder. pageType switches Audio rows between the media and radio layouts and binders.
 * Clicks are wired only on Audio rows, and they hand the clip's URL to an external audio player.
 */
package com.tcc.android.common.media;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.Util;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.media.items.AudioItem;
import com.tcc.android.common.radio.Programma;
import com.tcc.android.tmw.R;

import java.util.List;

public class AudioAdapter extends TCCRecyclerViewAdapter implements TCCViewHolder.TCCViewHolderOnItemClick {

    public static final String PAGINA_MEDIA = "media";
    public static final String PAGINA_RADIO = "radio";
    /**
     * Defaults to the media page. The no-argument constructor leaves this default unchanged, and
     * only the two-argument constructor overrides it.
     */
    public String pageType = PAGINA_MEDIA;


    public AudioAdapter(List<TCCData> items, String pageType) {
        super(items);
        this.pageType = pageType;
    }

    public AudioAdapter() {
        super();
    }

    /**
     * The numbers 0 and 1 must match the cases in onCreateViewHolder, or a holder of the wrong
     * class reaches the casts in onBindViewHolder.
     */
    public int getItemViewType(int position) {

        TCCData tccData = getItems().get(position);

        if (tccData instanceof Audio) {
            return 0;
        } else if (tccData instanceof Programma) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int isDividerVisible(int position) {

        // On the radio page a divider is shown only from the third row onward. For example,
        // positions 0 and 1 return 0 and position 2 returns 1. The media page never shows
        // dividers.
        if (pageType.equals(PAGINA_RADIO) && position > 1) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TCCData tccData = getItems().get(position);

        if (tccData instanceof Audio) {
            // On the radio page getViewHolderRadio builds the holder, yet the cast here still
            // expects AudioItemViewHolderMedia. Both layouts therefore have to produce that holder
            // class.
            if (pageType.equals(PAGINA_RADIO)) {
                AudioItem.onBindViewHolderPodcast(((AudioItem.AudioItemViewHolderMedia) holder), (Audio) tccData);
            } else {
                AudioItem.onBindViewHolderMedia(((AudioItem.AudioItemViewHolderMedia) holder), (Audio) tccData);
            }
        }

        // This check is separate from the Audio check above. An Audio item fails it, so
        // super.onBindViewHolder also runs for Audio rows after their own binder.
        if (tccData instanceof Programma) {
            AudioItem.onBindViewHolderProgramma(((AudioItem.AudioItemViewHolderProgramma) holder), (Programma) tccData);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onClick(View view, int position) {

        TCCData tccData = getItem(position);

        if (tccData instanceof Audio) {
            try {

                Audio item = (Audio) tccData;

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(item.getUrl()), "audio/*");
                view.getContext().startActivity(intent);

                // The analytics event is sent only after startActivity returns without throwing.
                Util.sendGAEvent(view.getContext(), "podcast", "play", item.getDescription());

            } catch (Exception exc) {
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.i18n_no_audio_player), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TCCViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                if (pageType.equals(PAGINA_RADIO)) {
                    viewHolder = AudioItem.getViewHolderRadio(inflater, parent);
                } else {
                    viewHolder = AudioItem.getViewHolderMedia(inflater, parent);
                }
                // Only Audio holders get this listener, so Programma rows never reach onClick.
                viewHolder.setOnClickListener(this);
                break;
            case 1:
                viewHolder = AudioItem.getViewHolderProgramma(inflater, parent);
                break;
            default:
                // Any other view type, such as the base adapter's loading row, is built by the
                // base class.
                viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);
        }

        return viewHolder;
    }
}
