/*
 * Carries the generic type LinkedList<LiveRedRecord> for Gson, constructed with a
 * LiveRedPacketRecord.
 */
package com.obdario.live.Fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRedRecord;

import java.util.LinkedList;

class RedRecordTypeToken extends TypeToken<LinkedList<LiveRedRecord>> {
    RedRecordTypeToken(LiveRedPacketRecord outerInstance) {
    }
}
