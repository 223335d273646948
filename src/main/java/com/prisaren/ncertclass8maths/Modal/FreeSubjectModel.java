/*
 * Plain holder for a subject's numeric id and name, stored and returned by accessors without
 * validation.
 */
package com.prisaren.ncertclass8maths.Modal;

public class FreeSubjectModel {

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
