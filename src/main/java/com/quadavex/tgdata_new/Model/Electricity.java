/*
 * Holds four String values for one record. They are set by the four-argument constructor or
 * individually through plain getters and setters that perform no checks.
 */
package com.quadavex.tgdata_new.Model;

public class Electricity {
    /**
     * All four fields are Strings and package-private, so no format is enforced.
     */
    String eId,electricityid,provider, abbreviation;


    /**
     * Leaves all four fields null.
     */
    public Electricity(){

    }

    /**
     * Each parameter is stored in the field of the same name. Callers must keep this order, since
     * swapped Strings compile without error.
     */
    public Electricity(String eId, String electricityid, String provider, String abbreviation){
        this.eId=eId;
        this.electricityid=electricityid;
        this.provider=provider;
        this.abbreviation=abbreviation;

    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getElectricityid() {
        return electricityid;
    }

    public void setElectricityid(String electricityid) {
        this.electricityid = electricityid;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
