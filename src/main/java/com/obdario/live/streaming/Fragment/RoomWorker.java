package com.obdario.live.streaming.Fragment;

/**
 * The live room's worker, made with the room's overlay; the room keeps it in its field.
 */
class RoomWorker {
}
