/*
 * Holds one video's details as seven strings, set only by the constructor and read through
 * getters. The adapter reads thumbnails, title and author from the first entry of a group.
 */
package com.prisaren.ncertclass8maths.VideoCourse.VideoModal;

public class VideoMainModal {
    String thumbnails,title,description,videoid,author,page_token,total_vidoes;
    /**
     * All seven parameters are Strings, so arguments passed in the wrong order still compile and
     * are stored under the wrong getters.
     */
    public VideoMainModal(String thumbnails, String title, String description, String videoid, String author, String page_token, String total_vidoes) {
        this.thumbnails = thumbnails;
        this.title=title;
        this.description=description;
        this.videoid=videoid;
        this.author=author;
        this.page_token=page_token;
        this.total_vidoes=total_vidoes;
    }

    public String getTotal_vidoes() {
        return total_vidoes;
    }

    public String getPage_token() {
        return page_token;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoid() {
        return videoid;
    }
}
