/*
 * Lists the level names from the resource array, one simple row each. getItem builds a new
 * LevelItem on every call, pairing the name with its 1-based number. That number is the level
 * DatabaseHelper uses, because it creates levels 1 up to the length of the same array.
 */
package com.elmetia.bubblebuttchallenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmetia.bubblebuttchallenge.R;

/**
 * The levels of the Workout tab, numbered from 1 in the order of R.array.levels.
 */
public class ListLevelAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mNames;

    public ListLevelAdapter(Context context) {
        mContext = context;
        mNames = context.getResources().getStringArray(R.array.levels);
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public LevelItem getItem(int position) {
        // Position 0 gives level 1 and position 2 gives level 3.
        return new LevelItem(mNames[position], position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows use the platform's one-line layout; a reused row only has its text replaced.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mNames[position]);
        return convertView;
    }

    /**
     * An immutable pair of a level's name and number. equals is not overridden, so two calls for
     * the same position return objects that are not equal.
     */
    public static class LevelItem {
        private final String name;
        private final int level;

        public LevelItem(String name, int level) {
            this.name = name;
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }
}
