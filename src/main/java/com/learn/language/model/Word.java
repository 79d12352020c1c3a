package com.learn.language.model;

/**
 * The same row with the lesson and category it belongs to.
 */
public class Word extends LessonWord {
    public int categoryId;
    public int subCategoryId;
    public String gender;
}
