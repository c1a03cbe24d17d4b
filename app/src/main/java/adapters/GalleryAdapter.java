/*
 * Fills a grid with one cell per photo of the gallery by inflating the given layout and loading
 * the photo's first thumbnail into its thumb ImageView through Picasso. The adapter keeps the same
 * list object it was given, so adding to that list and notifying the adapter is enough to show new
 * photos.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.tmw.R;

import java.util.List;

/**
 * Grid adapter over the photos of one gallery; items is the list the fragment fills in place.
 */
public class GalleryAdapter extends ArrayAdapter<TCCData> {

    public final int resource;
    public final List<TCCData> items;

    public GalleryAdapter(Context context, int resource, List<TCCData> items) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only a missing one is inflated, with parent
        // passed for layout params but not attached.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TCCData item = items.get(position);
        if (item instanceof Photo) {
            // Only Photo items get an image; the view must contain R.id.thumb, or the cast call
            // fails on null.
            Picasso.with(getContext()).load(((Photo) item).getThumb1()).into((ImageView) view.findViewById(R.id.thumb));
        }
        return view;
    }
}
