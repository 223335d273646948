/*
 * Plain holder for a class entry's id, name, color and roman text, with setters and getters that
 * store values unchecked.
 */
package com.prisaren.ncertclass8maths.Modal;

public class FreeClassModel {

    private int id;
    private String Name,Color,Roman;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setColor(String color) {
        Color = color;
    }

    public void setRoman(String roman) {
        Roman = roman;
    }
    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public String getColor() {
        // String.valueOf turns a null color into the four-letter text "null" instead of returning
        // null.
        return String.valueOf(Color);
    }

    public String getRoman() {
        return Roman;
    }
}
