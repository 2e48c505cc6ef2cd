/*
 * Binds a list of string maps to list_row views, one row per map, showing the "title", "artist"
 * and "duration" values. It picks a thumbnail from the "artist" value. getView reuses the recycled
 * row when the list passes one and inflates a new row otherwise, then fills it from the map at
 * that position.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {

    public ImageLoader imageLoader;
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so all adapter instances share it, and each constructor replaces it with the
     * inflater of its own activity.
     */
    private static LayoutInflater inflater = null;

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the map; getItemId does the same.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row, null);

        TextView title = (TextView) vi.findViewById(R.id.title); // title
        TextView artist = (TextView) vi.findViewById(R.id.artist); // artist
        TextView duration = (TextView) vi.findViewById(R.id.duration); // duration
        ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image); // thumb image

        HashMap<String, String> song = data.get(position);
        // Setting all values in listview
        title.setText(song.get("title"));
        // Stores row values as string tags on the view. Prefixing with an empty string turns a
        // missing value into the text "null" rather than a null tag.
        vi.setTag(R.id.title, "" + song.get("id"));
        vi.setTag(R.id.artist, "" + song.get("artist"));
        vi.setTag(R.id.list_image, "" + song.get("duration"));
        artist.setText(song.get("artist"));
        duration.setText(song.get("duration"));
        // This second tag under R.id.list_image replaces the one set above, so the view ends up
        // tagged with the title.
        vi.setTag(R.id.list_image, "" + song.get("title"));

        // Every map needs an "artist" entry, since toString is called on it. The match ignores
        // case, and a value matching none of the six names clears the image, so a recycled row
        // keeps no earlier thumbnail.
        if (song.get("artist").toString().equalsIgnoreCase("tao")) {
            thumb_image.setImageResource(R.drawable.person);
        } else if (song.get("artist").toString().equalsIgnoreCase("bagay")) {
            thumb_image.setImageResource(R.drawable.object);
        } else if (song.get("artist").toString().equalsIgnoreCase("pagkain")) {
            thumb_image.setImageResource(R.drawable.food);
        } else if (song.get("artist").toString().equalsIgnoreCase("lugar")) {
            thumb_image.setImageResource(R.drawable.place);
        } else if (song.get("artist").toString().equalsIgnoreCase("hayop")) {
            thumb_image.setImageResource(R.drawable.animal);
        } else if (song.get("artist").toString().equalsIgnoreCase("super")) {
            thumb_image.setImageResource(R.drawable.light_bulb);
        } else {
            thumb_image.setImageDrawable(null);
        }
        return vi;
    }
}
