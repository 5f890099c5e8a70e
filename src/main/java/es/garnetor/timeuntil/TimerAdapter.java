/*
 * Binds TimerItem objects to rows of the configuration list. Each row is inflated from itemLayout
 * only when no recycled view is offered, then filled with the timer's label, its text color and a
 * background drawable. It expects timerColor and timerTextColor to hold "#"-prefixed hex strings;
 * WidgetConfigure fills these in from the theme before it builds the list.
 */
package es.garnetor.timeuntil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

// Simple Adapter to populate the timer list on the configuration activity

public class TimerAdapter extends ArrayAdapter {

    public TimerAdapter(Context context, ArrayList<TimerItem> timerItems) {
        // Passes 0 as the layout resource because getView inflates rows itself, bypassing the base
        // class's own row inflation.
        super(context, 0, timerItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TimerItem timerItem = (TimerItem) getItem(position);

        if (convertView == null) {
            // attachToRoot is false so the ListView, not the inflater, adds the row to its parent.
            convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.itemLayout, parent, false);
        }

        TextView itemTitle = convertView.findViewById(IdRes.itemTitleText);
        itemTitle.setText(timerItem.timerLabel);
        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
        // textColor must already be a valid color here.
        itemTitle.setTextColor(Color.parseColor(timerItem.timerTextColor));

        LinearLayout backgroundView = convertView.findViewById(IdRes.itemBackground);
        // Strips the leading '#', so "#ff8800" is looked up as "ff8800"; an empty color string
        // throws StringIndexOutOfBoundsException.
        int colorResourse = WidgetUtils.colorIdForHex(timerItem.timerColor.substring(1));
        backgroundView.setBackgroundResource(colorResourse);

        return convertView;
    }
}
