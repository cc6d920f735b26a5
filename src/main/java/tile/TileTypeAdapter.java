/*
 * An ArrayAdapter of TileType. The layout's root must be a TextView, and each row shows
 * TileType.toString, which is the label.
 */
package tile;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each language by its name in a layout whose root is a TextView.
 */
public class TileTypeAdapter extends ArrayAdapter<TileType> {
    public TileTypeAdapter(Context context, int layout, List<TileType> tileTypes) {
        super(context, layout, tileTypes);
    }
}
