package com.quadavex.tgdata_new.Model;

/**
 * A data card plan: description (the size), plan (its unit or type), price and validity.
 */
public class DtCard {
    String description,plan,price,validity;

    public DtCard(String description,String plan,String price,String validity){
        this.description=description;
        this.plan=plan;
        this.price=price;
        this.validity=validity;
    }

    public String getDescription() {
        return description;
    }

    public String getPlan() {
        return plan;
    }

    public String getPrice() {
        return price;
    }

    public String getValidity() {
        return validity;
    }
}
