package com.obdario.common.model.bean;

import com.obdario.model.entity.Province;

import java.util.List;

/** The provinces and cities of the app's bundled area file (its "DATA" list). */
public class AssetJsonData {

    public List<Province> DATA;
}
