/*
 * A category row: id plus English and French names.
 */
package com.learn.language.model;

public class Category {
    public int id;
    public String english;
    public String french;
}
