package com.quadavex.tgdata_new.Model;

/**
 * A Smile bundle from the Smile list: its id, bundle code, description, price and validity, all
 * as text.
 */
public class Smile {
    String id,BundleTypeCode,description,price,validity;

    public Smile(String id,String BundleTypeCode,String description,String price,String validity){
        this.id=id;
        this.BundleTypeCode=BundleTypeCode;
        this.description=description;
        this.price=price;
        this.validity=validity;
    }

    public String getId() {
        return id;
    }

    public String getBundleTypeCode() {
        return BundleTypeCode;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getValidity() {
        return validity;
    }
}
