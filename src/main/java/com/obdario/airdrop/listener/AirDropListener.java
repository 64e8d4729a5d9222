package com.obdario.airdrop.listener;

import com.obdario.chat.entity.AirDropEntity;

/**
 * Hears the countdown of a room's air drops: one opens (start), one expires (finish), none is left
 * to show (hidden), and the time left of the next one as text.
 */
public interface AirDropListener {
    void onAirDropStart(AirDropEntity airDropEntity);

    void onAirDropFinish(AirDropEntity airDropEntity);

    void onAirDropHidden();

    void onAirDropTextChanged(String text);
}
