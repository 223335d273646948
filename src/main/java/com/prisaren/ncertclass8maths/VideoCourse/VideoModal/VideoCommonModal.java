/*
 * Gson-mapped group of videos. Each field takes the JSON key named in its annotation, and
 * "video_details" becomes the videoMainModals list. There are no setters, so Gson fills the fields
 * by reflection.
 */
package com.prisaren.ncertclass8maths.VideoCourse.VideoModal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCommonModal {

    @SerializedName("name")
    String name;
    @SerializedName("total_video_size")
    String total_video_size;
    @SerializedName("sno")
    String sno;

    @SerializedName("date")
    String date;
    @SerializedName("video_details")
    List<VideoMainModal> videoMainModals;

    public String getTotal_video_size() {
        return total_video_size;
    }

    public List<VideoMainModal> getVideoMainModals() {
        return videoMainModals;
    }

    public String getSno() {
        return sno;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
