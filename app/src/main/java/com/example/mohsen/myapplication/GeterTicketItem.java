/*
 * Holds a ticket's title, code and open values, set in that constructor order; Open stays a string
 * and is never turned into a boolean.
 */
package com.example.mohsen.myapplication;

public class GeterTicketItem {
    String Title, Code, Open;

    public GeterTicketItem(String title , String code, String open) {
        Title = title;
        Code = code;
        Open = open;
    }

    public String getTitle() {  return this.Title;  }

    public String getCode() {  return this.Code;  }

    public String getOpen() {  return this.Open;  }
}
