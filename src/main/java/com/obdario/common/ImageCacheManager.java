package com.obdario.common;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The subclass keeps HashMap<String, String> at runtime so Gson can read the stored answered
 * questions (qaid to answer) back into UserConstants.questionAsAnswer.
 */
class ImageCacheManager extends TypeToken<HashMap<String, String>> {
}
