/*
 * Immutable holder for one listing, with eight text fields set once by the constructor and read
 * through getters. No setters are present.
 */
package ir.valmenia.amlak.amlak;

public class CantanteModelo {

    String Region;
    String Date;
    String Hide;
    String Title;
    String Price;
    String Code;
    String Image;
    String Fori;






    /**
     * The parameters come in a different order from the fields: fori is seventh and image last, so
     * callers must pass the image URL or path as the final argument.
     */
    public CantanteModelo(String title, String price, String code, String region,String date,String hide,String fori, String image) {
        Title = title;
        Price = price;
        Code = code;
        Region = region;
        Date = date ;
        Hide = hide;
        Image = image;
        Fori = fori;
    }



    public String getTitle() {
        return Title;
    }

    public String getPrice() {
        return Price;
    }

    public String getCode() {
        return Code;
    }

    public String getRegion() {
        return Region;
    }


    public String getDate() {
        return Date;
    }

    public String getHide() {
        return Hide;
    }

    public String getImage() {
        return Image;
    }

    public String getFori() {
        return Fori;
    }
}
