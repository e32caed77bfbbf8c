/*
 * Holds four strings for one row: Vahed, Title, Price and CodeVahed. They are set by the
 * constructor in that argument order and read back through one getter each; the row's adapter
 * also writes the typed Title and Price back into the fields.
 */
package com.example.mohsen.myapplication;

public class GeterHesabItem {
    String Vahed, Title, Price, CodeVahed;

    public String getVahed() { return this.Vahed; }
    public String getTitle() { return this.Title; }
    public String getPrice() { return this.Price; }
    public String getCodeVahed() { return this.CodeVahed; }

    public GeterHesabItem(String vahed, String title, String price, String codevahed) {
        this.Vahed = vahed;
        this.Title = title;
        this.Price = price;
        this.CodeVahed = codevahed;
    }
}
