/*
 * Gson TypeToken for List<String>, used to parse the job.json asset into plain strings.
 */
package com.obdario.me.contract;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class JobListType extends TypeToken<List<String>> {
}
