/*
 * Holds six strings for one task summary, taken by the constructor in the order title, subTitle,
 * star, city, image, codetask and returned unchanged by one getter each. The fields are
 * package-private, so same-package code may also write them.
 */
package com.example.mohsen.myapplication;

public class GeterTask {
    String Title, SubTitle, Star, City, Image, CodeTask;

    public GeterTask(String title, String subTitle, String star, String city, String image, String codetask) {
        Title = title;
        SubTitle = subTitle;
        Star = star;
        City = city;
        Image = image;
        CodeTask = codetask;
    }
    public String getTitle() { return this.Title; }
    public String getSubTitle() { return this.SubTitle; }
    public String getStar() { return this.Star; }
    public String getCity() { return this.City; }
    public String getImage() { return this.Image; }
    public String getCodeTask() { return this.CodeTask; }

}
