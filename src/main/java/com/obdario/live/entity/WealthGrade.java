/*
 * Maps wealth level keys to drawable resources, and turns a level into an icon URL built from a
 * template. The constructor fills gradeMap with 41 keys, wealth_0 through wealth_40, each mapped
 * to its matching grade_money drawable; getWealthUrl does not use that map. Instead, getWealthUrl
 * normalizes the level and fills the {n} placeholder of a template read from PrefsStore under
 * tuhao_icon.
 */
package com.obdario.live.entity;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;

import java.util.HashMap;

public class WealthGrade {


    /**
     * This is the cached template, where empty means not loaded yet. Once a non-empty value has
     * been read, later changes in PrefsStore are not seen by this instance.
     */
    private String iconUrl = "";

    private HashMap<String, Integer> gradeMap = new HashMap<>();

    public WealthGrade() {
        initGrade();
    }

    private void initGrade() {
        gradeMap.put("wealth_0", R.drawable.grade_money0_big);
        gradeMap.put("wealth_1", R.drawable.grade_money1_big);
        gradeMap.put("wealth_2", R.drawable.grade_money2_big);
        gradeMap.put("wealth_3", R.drawable.grade_money3_big);
        gradeMap.put("wealth_4", R.drawable.grade_money4_big);
        gradeMap.put("wealth_5", R.drawable.grade_money5_big);
        gradeMap.put("wealth_6", R.drawable.grade_money6_big);
        gradeMap.put("wealth_7", R.drawable.grade_money7_big);
        gradeMap.put("wealth_8", R.drawable.grade_money8_big);
        gradeMap.put("wealth_9", R.drawable.grade_money9_big);
        gradeMap.put("wealth_10", R.drawable.grade_money10_big);
        gradeMap.put("wealth_11", R.drawable.grade_money11_big);
        gradeMap.put("wealth_12", R.drawable.grade_money12_big);
        gradeMap.put("wealth_13", R.drawable.grade_money13_big);
        gradeMap.put("wealth_14", R.drawable.grade_money14_big);
        gradeMap.put("wealth_15", R.drawable.grade_money15_big);
        gradeMap.put("wealth_16", R.drawable.grade_money16_big);
        gradeMap.put("wealth_17", R.drawable.grade_money17_big);
        gradeMap.put("wealth_18", R.drawable.grade_money18_big);
        gradeMap.put("wealth_19", R.drawable.grade_money19_big);
        gradeMap.put("wealth_20", R.drawable.grade_money20_big);
        gradeMap.put("wealth_21", R.drawable.grade_money21_big);
        gradeMap.put("wealth_22", R.drawable.grade_money22_big);
        gradeMap.put("wealth_23", R.drawable.grade_money23_big);
        gradeMap.put("wealth_24", R.drawable.grade_money24_big);
        gradeMap.put("wealth_25", R.drawable.grade_money25_big);
        gradeMap.put("wealth_26", R.drawable.grade_money26_big);
        gradeMap.put("wealth_27", R.drawable.grade_money27_big);
        gradeMap.put("wealth_28", R.drawable.grade_money28_big);
        gradeMap.put("wealth_29", R.drawable.grade_money29_big);
        gradeMap.put("wealth_30", R.drawable.grade_money30_big);
        gradeMap.put("wealth_31", R.drawable.grade_money31_big);
        gradeMap.put("wealth_32", R.drawable.grade_money32_big);
        gradeMap.put("wealth_33", R.drawable.grade_money33_big);
        gradeMap.put("wealth_34", R.drawable.grade_money34_big);
        gradeMap.put("wealth_35", R.drawable.grade_money35_big);
        gradeMap.put("wealth_36", R.drawable.grade_money36_big);
        gradeMap.put("wealth_37", R.drawable.grade_money37_big);
        gradeMap.put("wealth_38", R.drawable.grade_money38_big);
        gradeMap.put("wealth_39", R.drawable.grade_money39_big);
        gradeMap.put("wealth_40", R.drawable.grade_money40_big);
    }

    /**
     * Returns the live map, so a caller that puts or removes entries changes it for every later
     * reader of this instance.
     */
    public HashMap<String, Integer> getGradeMap() {
        return gradeMap;
    }

    /**
     * Example: with the template icon_{n}.png, "wealth_12" becomes "12" and yields icon_12.png,
     * and a bare "12" gives the same result. Empty input, "0", "wealth_0", or no template all
     * yield "".
     */
    public String getWealthUrl(String wealthLevel){
        if(StringUtils2.isNotNullOrEmpty(wealthLevel)){
            // startsWith is case-sensitive, so "Wealth_3" keeps its prefix and goes into the URL
            // whole.
            if(wealthLevel.startsWith("wealth_")){
                // strip the "wealth_" prefix
                wealthLevel = wealthLevel.substring(7);
            }
            if("0".equals(wealthLevel)){
                return "";
            }
            if(StringUtils2.isNotNullOrEmpty(iconUrl)){
                // replace swaps every {n}, so a template that contains the placeholder twice gets
                // the level in both places.
                return iconUrl.replace("{n}", wealthLevel);
            }else {
                String url = PrefsStore.getString("tuhao_icon", "");
                if(StringUtils2.isNotNullOrEmpty(url)){
                    iconUrl = url;
                    return iconUrl.replace("{n}", wealthLevel);
                }
            }
        }
        return "";
    }
}
