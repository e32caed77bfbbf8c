/*
 * Same shape as GeterVahedItem but with an Info string in place of Price: block, name, info and
 * code, taken in that order by the constructor and returned unchanged.
 */
package com.example.mohsen.myapplication;

public class GeterVahedhaItem {
    String Block,Name,Info,Code;

    public GeterVahedhaItem(String block, String name, String info, String code) {
        Block = block;
        Name = name;
        Info = info;
        Code = code;
    }

    public String getBlock() {  return this.Block;  }

    public String getName() {  return this.Name;  }

    public String getInfo() {  return this.Info;  }

    public String getCode() {  return this.Code;  }

}
