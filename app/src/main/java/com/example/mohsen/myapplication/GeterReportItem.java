/*
 * Holds one report row of date, kind and price strings, given in that order to the constructor and
 * read back through getters.
 */
package com.example.mohsen.myapplication;

public class GeterReportItem {
    String Date, Kind, Price ;


    public GeterReportItem(String date, String kind, String price) {

        Date = date;
        Kind = kind;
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
