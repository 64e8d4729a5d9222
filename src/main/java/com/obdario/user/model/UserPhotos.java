package com.obdario.user.model;

import com.obdario.model.entity.DragUserAlbumInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** The photos of one album shown in the photo viewer, passed between screens in an intent. */
public class UserPhotos implements Serializable {

    private ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();

    public ArrayList<DragUserAlbumInfo> getAlbumInfos() {
        return albumInfos;
    }

    public void setAlbumInfos(ArrayList<DragUserAlbumInfo> albumInfos) {
        this.albumInfos = albumInfos;
    }
}
