package com.google.android.m4b.maps.copyright;

import android.widget.TextView;

import com.google.android.m4b.maps.R;
import com.google.android.m4b.maps.streetview.ContextManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

public final class CopyrightController {

    /**
     * The context manager that supplies the copyright strings.
     */
    private final ContextManager source;

    /**
     * The TextView to which the copyright gets pushed.
     */
    final TextView textView;

    /**
     * Constructor for a CopyrightController given a particular ContextManager as
     * source and a particular TextView as target.
     *
     * @param source the ContextManager that supplies the copyright strings
     * @param textView the TextView which will display the string
     */
    public CopyrightController(ContextManager source, TextView textView) {
        this.source = source;
        this.textView = textView;
    }

    /**
     * Returns a string constructed by joining the contents of the specified
     * collection using a comma space as a separator. Returns empty string for
     * empty collection.
     *
     * @param names the collection of names of sources
     * @return the string with names of sources joined
     */
    private static String joinNames(HashSet<String> names) {
        if (names.size() == 0) {
            return "";
        }

        Iterator<String> i = names.iterator();
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        while (i.hasNext()) {
            if (!isFirst) {
                builder.append(", ");
            }
            isFirst = false;
            builder.append(i.next());
        }
        return builder.toString();
    }

    /**
     * Constructs a copyright string from a list of sources of map and imagery
     * sources and sets it as the text of the label.
     *
     * @param mapDataNames contains the names of the map data sources to display
     *            in the tile view
     * @param imageryNames contains the names of the imagery data sources to
     *            display in the tile view
     * @param year the copyright year, or -1 for the current year
     */
    public final void updateCopyright(final HashSet<String> mapDataNames,
            final HashSet<String> imageryNames, int year) {
        if (year == -1) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        String mapDataList = joinNames(mapDataNames);
        String imageryList = joinNames(imageryNames);

        // set the view to display the copyright label
        final String copyright;
        if (!mapDataNames.isEmpty() && !imageryNames.isEmpty()) {
            copyright = source.getString(
              R.string.maps_dav_map_copyrights_full, year, year, imageryList, year, mapDataList);
        } else if (mapDataNames.isEmpty() && imageryNames.isEmpty()) {
            copyright = source.getString(
              R.string.maps_dav_map_copyrights_google_only, year);
        } else if (imageryNames.isEmpty()) {
            copyright = source.getString(
                R.string.maps_dav_map_copyrights_map_data_only, year, year, mapDataList);
        } else {
            copyright = source.getString(
                R.string.maps_dav_map_copyrights_imagery_only, year, year, imageryList);
        }
        textView.post(new SetTextTask(this, copyright.replaceAll("&copy;", "©")));
    }
}
