/*
 * Carries one record of twenty-one strings: eight charge amounts (FixCharje, Ab, Bargh, Gaz,
 * Bedehi and three Hazineh entries), a matching Text field for each, and Code, Vahed, Total,
 * MahSal and Pricenew. Values are set only through the constructor and read through one getter
 * each. Nothing is parsed or summed here, so Total is whatever the caller passes.
 */
package com.example.mohsen.myapplication;

public class GeterSendtem {
    String Code, Vahed, FixCharje,PriceAb,PriceBargh,PriceGaz,PriceBedehi, PriceHazineh1, PriceHazineh2, PriceHazineh3, Total, TextFixCharje, TextPriceAb, TextPriceBargh, TextPriceGaz, TextPriceBedehi, TextPriceHazineh1, TextPriceHazineh2, TextPriceHazineh3, MahSal, Pricenew;

    /**
     * Argument order differs from field order: pricenew comes first, then code, vahed, the eight
     * amounts, total, then the eight text values in the same order as the amounts, and finally
     * mahSal. Every parameter is a String, so swapping two compiles without error and silently
     * mislabels the data.
     */
    public GeterSendtem(String pricenew, String code,String vahed, String fixCharje, String priceAb, String priceBargh, String priceGaz, String priceBedehi, String priceHazineh1, String priceHazineh2, String priceHazineh3 , String total, String textFixCharje, String textPriceAb, String textPriceBargh,String textPriceGaz, String textPriceBedehi, String textPriceHazineh1, String textPriceHazineh2, String textPriceHazineh3, String mahSal) {
        Code = code;
        Vahed = vahed;
        FixCharje = fixCharje;
        PriceAb = priceAb;
        PriceBargh = priceBargh;
        PriceGaz = priceGaz;
        PriceBedehi = priceBedehi;
        PriceHazineh1 = priceHazineh1;
        PriceHazineh2 = priceHazineh2;
        PriceHazineh3 = priceHazineh3;
        Total = total;
        TextFixCharje = textFixCharje;
        TextPriceAb = textPriceAb;
        TextPriceBargh = textPriceBargh;
        TextPriceGaz = textPriceGaz;
        TextPriceBedehi = textPriceBedehi;
        TextPriceHazineh1 = textPriceHazineh1;
        TextPriceHazineh2 = textPriceHazineh2;
        TextPriceHazineh3 = textPriceHazineh3;
        MahSal = mahSal;
        Pricenew = pricenew;
    }

    /**
     * Pricenew comes from the first argument and is kept apart from Total.
     */
    public String getPricenew() { return this.Pricenew; }

    public String getCode() { return this.Code; }
    public String getMahSal() { return this.MahSal; }
    public String getVahed() {
        return this.Vahed;
    }
    public String getFixCharje() {
        return this.FixCharje;
    }
    public String getPriceAb() {
        return this.PriceAb;
    }
    public String getPriceBargh() {
        return this.PriceBargh;
    }
    public String getPriceGaz() {
        return this.PriceGaz;
    }
    public String getPriceBedehi() {
        return this.PriceBedehi;
    }
    public String getPriceHazineh1() {
        return this.PriceHazineh1;
    }
    public String getPriceHazineh2() {
        return this.PriceHazineh2;
    }
    public String getPriceHazineh3() {
        return this.PriceHazineh3;
    }
    public String getTotal() {
        return this.Total;
    }
    /**
     * The Text getters mirror the amount getters one for one, in the same order.
     */
    public String getTextFixCharje() {
        return this.TextFixCharje;
    }
    public String getTextPriceAb() {
        return this.TextPriceAb;
    }
    public String getTextPriceBargh() {
        return this.TextPriceBargh;
    }
    public String getTextPriceGaz() {
        return this.TextPriceGaz;
    }
    public String getTextPriceBedehi() {
        return this.TextPriceBedehi;
    }
    public String getTextPriceHazineh1() {
        return this.TextPriceHazineh1;
    }
    public String getTextPriceHazineh2() {
        return this.TextPriceHazineh2;
    }
    public String getTextPriceHazineh3() {
        return this.TextPriceHazineh3;
    }

}
