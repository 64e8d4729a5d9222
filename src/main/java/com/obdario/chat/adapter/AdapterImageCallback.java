/*
 * Bridges the AvatarLoader callback interface onto ChatMessageAdapter2, so code that holds only an
 * AvatarLoader can load avatars into the adapter's views and redraw its rows.
 */
package com.obdario.chat.adapter;

import android.widget.ImageView;

import com.obdario.chat.listener.AvatarLoader;

class AdapterImageCallback implements AvatarLoader {

    final ChatMessageAdapter2 adapter;

    AdapterImageCallback(ChatMessageAdapter2 chatMessageAdapter2) {
        this.adapter = chatMessageAdapter2;
    }

    @Override
    public void loadImage(ImageView imageView, String avatarUrl) {
        // The adapter does the loading, so any caching or blur handling it applies covers calls
        // made through this callback as well.
        this.adapter.loadAvatar(imageView, avatarUrl);
    }

    @Override
    public void refresh() {
        // Rebinds every row of the adapter, not just the row whose avatar changed.
        this.adapter.notifyDataSetChanged();
    }

}
