/*
 * Row view for a location entry that inflates its layout and exposes the icon and text views for
 * callers to fill in.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class LocationItem extends RelativeLayout {

    /**
     * Public so callers can set the icon and text directly; both are assigned once in the
     * constructor.
     */
    public ImageView   jumperIcon;
    public TextView   locationText;

    public LocationItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.location_item,this);
        jumperIcon = (ImageView)findViewById(R.id.jumper);
        locationText = (TextView)findViewById(R.id.location);
    }
}
