/*
 * Holds one row of eight strings, set in the constructor and read through getters. The constructor
 * takes babatid first, then block, kind, date, price, code, idcode and kindId, which differs from
 * the field order. Since every parameter is a String, a misordered call still compiles.
 */
package com.example.mohsen.myapplication;

public class GeterCountItem {
    String Block, Kind, Date, Price , Code, idcode, KindId, Babatid;

    public String getBabatid() { return Babatid; }

    public GeterCountItem(String babatid, String block, String kind, String date, String price, String code,String idcode ,String kindId) {
        Block = block;
        Kind = kind;
        Date = date;
        Price = price;
        Code = code;
        this.idcode = idcode;
        KindId = kindId;
        Babatid = babatid;
    }

    public String getIdcode() { return idcode; }

    public String getKindId() { return KindId; }

    public String getDate() {
        return Date;
    }

    public String getBlock() { return this.Block; }

    public String getKind() {
        return this.Kind;
    }

    public String getPrice() { return this.Price; }
    public String getCode() { return this.Code; }

}
