/*
 * Holds five strings for one list item. They are set once in the constructor and read through
 * getters, but the fields are package-private, so code in this package can also write them
 * directly.
 */
package com.example.mohsen.myapplication;

public class CantanteModelo {
    String Title;
    String Date;
    String Image;
    String Code;
    String Large;

    public CantanteModelo(String title, String date,String image,String code,String large) {
        Title = title;
        Date = date;
        Image = image;
        Code = code;
        Large = large;
    }


    public String getTitle() {  return this.Title;  }

    public String getDate() {  return this.Date;  }

    public String getImage() {  return this.Image;  }

    public String getCode() {  return this.Code;  }

    public String getLarge() {  return this.Large;  }

}
