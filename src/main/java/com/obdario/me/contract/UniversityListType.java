/*
 * Gson TypeToken for List<UniversityBean>, used when parsing the edu.json asset.
 */
package com.obdario.me.contract;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.UniversityBean;

import java.util.List;

class UniversityListType extends TypeToken<List<UniversityBean>> {
}
