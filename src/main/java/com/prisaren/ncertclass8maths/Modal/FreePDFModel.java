/*
 * Plain holder pairing a numeric id with a title and a PDF string, filled by setters and read back
 * unchanged by getters.
 */
package com.prisaren.ncertclass8maths.Modal;

public class FreePDFModel {

    private int id;
    private String Title,PDF;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setPDF(String PDF) {
        this.PDF = PDF;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return Title;
    }

    public String getPDF() {
        return PDF;
    }
}
