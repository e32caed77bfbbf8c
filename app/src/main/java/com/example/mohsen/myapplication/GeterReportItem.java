/*
 * Holds one report row of kind, date and price strings, given in that order to the constructor and
 * read back through getters.
 */
package com.example.mohsen.myapplication;

public class GeterReportItem {
    String Kind, Date, Price ;


    public GeterReportItem(String kind, String date, String price) {

        Kind = kind;
        Date = date;
        Price = price;
    }

    public String getDate() {
        return Date;
    }


    public  String getKind() {
        return this.Kind;
    }

    public  String getPrice() { return this.Price; }

}
