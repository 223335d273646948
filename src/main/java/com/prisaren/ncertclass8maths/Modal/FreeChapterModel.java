/*
 * Plain holder for a chapter's numeric id and name, set and read through paired accessors without
 * checks.
 */
package com.prisaren.ncertclass8maths.Modal;

public class FreeChapterModel {

    private int id;
    private String Name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
