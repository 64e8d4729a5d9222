/*
 * Wraps an item view in a RecyclerView holder, with no fields or behaviour of its own.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UserinfoBlogItemBinder$ViewHolder extends RecyclerView.ViewHolder {

    protected UserinfoBlogItemBinder$ViewHolder(View itemView) {
        super(itemView);
    }

}
