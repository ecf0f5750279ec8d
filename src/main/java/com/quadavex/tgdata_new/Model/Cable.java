/*
 * Holds five String values for one record. They are set together by the full constructor, or one
 * at a time through getters and setters that store and return them unchanged.
 */
package com.quadavex.tgdata_new.Model;

public class Cable {
    /**
     * Every field is a String, price included, so callers must parse any number themselves.
     * Package-private access lets classes in this package skip the accessors.
     */
    String eId,plan,variation_code,serviceID, price;


    /**
     * Leaves every field null until a setter runs.
     */
    public Cable(){

    }

    public Cable(String eId, String plan, String variation_code, String serviceID,String price){
        this.eId=eId;
        this.plan=plan;
        this.variation_code=variation_code;
        this.serviceID=serviceID;
        this.price=price;

    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getVariation_code() {
        return variation_code;
    }

    public void setVariation_code(String variation_code) {
        this.variation_code = variation_code;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
