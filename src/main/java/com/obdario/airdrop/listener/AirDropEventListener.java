package com.obdario.airdrop.listener;

import com.obdario.chat.entity.AirDropEntity;

/** Hears the air drops of a room: one added or updated, all cleared, a keyword to search for. */
public interface AirDropEventListener {
    void onAirDropAdded(AirDropEntity entity);

    void onAirDropCleared();

    void onAirDropKeyword(String searchKey);

    void onAirDropUpdated(AirDropEntity entity);
}
