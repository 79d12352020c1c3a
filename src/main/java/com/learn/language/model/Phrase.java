package com.learn.language.model;

/**
 * An example sentence: korean holds the sentence in the app's language, english its translation.
 */
public class Phrase {
    public String korean;
    public String english;
}
