/*
 * Reads the JSON array in the asset videolist.txt into a LinkedList of UserBaseInfo with Gson, and
 * caches it in a static field that getData returns.
 */
package com.obdario.nearby.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class ListPlayerModel {
    /**
     * Static, so the list is shared by every instance; getData gives null until loadData has run
     * once.
     */
    private static LinkedList<UserBaseInfo> mListVideoBean;

    public LinkedList<UserBaseInfo> getData() {
        return mListVideoBean;
    }

    public LinkedList<UserBaseInfo> loadData(Context context) {

        Gson gson = new Gson();
        StringBuilder content = new StringBuilder();
        try (InputStream is = context.getAssets().open("videolist.txt");
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            for (String line; (line = br.readLine()) != null; ) {
                content.append(line);
            }
        } catch (IOException e) {
            // A read failure is only printed; whatever text was gathered is still parsed, and an
            // empty string makes Gson return null.
            e.printStackTrace();
        }
        mListVideoBean = gson.fromJson(content.toString(), new TypeToken<LinkedList<UserBaseInfo>>() {
        }.getType());

        return mListVideoBean;
    }
}
