package com.learn.language.model;

/**
 * A row of the word table as the word list shows it.
 */
public class LessonWord {
    public int id;
    public String french;
    public String english;
    public String pinyin;
    public int favorite;
    public int readable;
}
