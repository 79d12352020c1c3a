/*
 * A lesson row with names, read-word count and total word count.
 */
package com.learn.language.model;

public class Lesson {
    public int id;
    public int categoryId;
    public String english;
    public String french;
    public int learnedCount;
    public int totalCount;
}
