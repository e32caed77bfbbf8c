/*
 * Holds block, name, price and code strings for one entry, set by the constructor in that order
 * and returned unchanged by the getters; price is never parsed here.
 */
package com.example.mohsen.myapplication;

public class GeterVahedItem {
    String Block,Name,Price,Code;

    public GeterVahedItem(String block, String name, String price, String code) {
        Block = block;
        Name = name;
        Price = price;
        Code = code;
    }

    public String getBlock() {  return this.Block;  }

    public String getName() {  return this.Name;  }

    public String getPrice() {  return this.Price;  }

    public String getCode() {  return this.Code;  }

}
