package com.obdario.airdrop.view;

/**
 * Helper of the air drops of a live room; the room keeps one in its field.
 */
public class AirDropHelper {
}
