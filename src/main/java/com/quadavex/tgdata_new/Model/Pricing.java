/*
 * Holds eight String values for one record. They are set by the eight-argument constructor or
 * through matching getters and setters that perform no conversion or validation.
 */
package com.quadavex.tgdata_new.Model;

public class Pricing {
    /**
     * Every field is a String, including the three price fields and eDays, so comparing or summing
     * them needs parsing first. Package-private access allows direct use within this package.
     */
    String network,eSize,eUnit,eUserPrice,eAgentPrice,eAPIPrice,eType,eDays;


    /**
     * Leaves all eight fields null.
     */
    public Pricing(){

    }

    /**
     * Parameters map one-to-one onto the fields of the same name. The three price arguments sit
     * side by side, so keeping their order matters.
     */
    public Pricing(String network,String eSize,String eUnit,String eUserPrice,String eAgentPrice,String eAPIPrice,String eType,String eDays){
        this.network=network;
        this.eSize=eSize;
        this.eUnit=eUnit;
        this.eUserPrice=eUserPrice;
        this.eAgentPrice=eAgentPrice;
        this.eAPIPrice=eAPIPrice;
        this.eType=eType;
        this.eDays=eDays;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String geteSize() {
        return eSize;
    }

    public void seteSize(String eSize) {
        this.eSize = eSize;
    }

    public String geteUnit() {
        return eUnit;
    }

    public void seteUnit(String eUnit) {
        this.eUnit = eUnit;
    }

    public String geteUserPrice() {
        return eUserPrice;
    }

    public void seteUserPrice(String eUserPrice) {
        this.eUserPrice = eUserPrice;
    }

    public String geteAgentPrice() {
        return eAgentPrice;
    }

    public void seteAgentPrice(String eAgentPrice) {
        this.eAgentPrice = eAgentPrice;
    }

    public String geteAPIPrice() {
        return eAPIPrice;
    }

    public void seteAPIPrice(String eAPIPrice) {
        this.eAPIPrice = eAPIPrice;
    }

    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String geteDays() {
        return eDays;
    }

    public void seteDays(String eDays) {
        this.eDays = eDays;
    }
}
