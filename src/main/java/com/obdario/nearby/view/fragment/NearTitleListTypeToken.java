/*
 * Gson type token that captures ArrayList of NearTitleEntity for JSON parsing; its constructor
 * ignores the fragment it is given.
 */
package com.obdario.nearby.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.NearTitleEntity;

import java.util.ArrayList;

class NearTitleListTypeToken extends TypeToken<ArrayList<NearTitleEntity>> {

    NearTitleListTypeToken(SearchSampleFragment fragment) {
    }
}
