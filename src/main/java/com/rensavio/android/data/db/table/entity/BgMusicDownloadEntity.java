/*
 * Holds one background-music download record: an id, the music's id, type, name, remote url and
 * local path, a switch duration kept as text, and an integer state, all set and read through plain
 * accessors.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class BgMusicDownloadEntity extends DBEntity {

    private Long _id;
    private String music_id;
    private String music_type;
    private String music_name;
    private String music_url;
    private String music_path;
    /**
     * Stored as a String, not a number. The caller must parse it before doing any arithmetic and
     * must handle a null or non-numeric value.
     */
    private String switch_duration;
    /**
     * Primitive int, so a record built with the no-argument constructor starts with state 0 until
     * setState is called. This class gives no meaning to the state values.
     */
    private int state;

    public String getMusic_id(){
        return this.music_id;
    }
    public String getMusic_name(){
        return this.music_name;
    }
    public String getMusic_path(){
        return this.music_path;
    }
    public String getMusic_type(){
        return this.music_type;
    }
    public String getMusic_url(){
        return this.music_url;
    }
    public int getState(){
        return this.state;
    }
    public String getSwitch_duration(){
        return this.switch_duration;
    }
    public Long get_id(){
        return this._id;
    }
    public void setMusic_id(String music_id){
        this.music_id = music_id;
    }
    public void setMusic_name(String music_name){
        this.music_name = music_name;
    }
    public void setMusic_path(String music_path){
        this.music_path = music_path;
    }
    public void setMusic_type(String music_type){
        this.music_type = music_type;
    }
    public void setMusic_url(String music_url){
        this.music_url = music_url;
    }
    public void setState(int state){
        this.state = state;
    }
    public void setSwitch_duration(String switch_duration){
        this.switch_duration = switch_duration;
    }
    public void set_id(Long _id){
        this._id = _id;
    }
    public BgMusicDownloadEntity() {
    }
    /**
     * Assigns every field as passed, including nulls. Unlike the no-argument constructor, it sets
     * state explicitly.
     */
    public BgMusicDownloadEntity(Long _id, String music_id, String music_type,
            String music_name, String music_url, String music_path,
            String switch_duration, int state){

        this._id  = _id;
        this.music_id = music_id;
        this.music_type = music_type;
        this.music_name = music_name;
        this.music_url = music_url;
        this.music_path = music_path;
        this.switch_duration = switch_duration;
        this.state = state;
    }

}
