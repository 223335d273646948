/*
 * Holds the key names for intent extras; their values match literals such as "ClassID" and
 * "ChapterID" that PdfReaderActivity reads and writes directly.
 */
package com.prisaren.ncertclass8maths.Interface;

public interface AppConstant {
    String EXTRA_PRODUCT_ID = "ProductID";
    String EXTRA_CLASS_ID = "ClassID";
    String EXTRA_SYLLABUS_ID = "SyllabusID";
    String EXTRA_SUBJECT_ID = "SubjectID";
    String EXTRA_CHAPTER_ID = "ChapterID";
    String EXTRA_REVIEW_ID = "ReviewID";
    String EXTRA_BANNER_ID = "BannerID";
    String EXTRA_PDF_ID = "PdfID";
    String EXTRA_BANNER_IMAGE_ID = "BANNERIMAGE";
    String EXTRA_INSTITUTION_ID = "InstitutionID";
    String EXTRA_ORDER_ID = "OrderID";
}
