/*
 * Holds ten String values for one record. They are filled either by the ten-argument constructor
 * or through getters and setters that store and return each value unchanged.
 */
package com.quadavex.tgdata_new.Model;

public class TokenL {
    /**
     * All ten fields are Strings, including eUnit_price, eToken and eTransaction_date. No numeric
     * or date format is enforced, so callers parse as needed. The fields are package-private.
     */
    String eId, eStatus, eUnit_price, eRequestId, eUserName, eBusinessUnit, eCustomerName,
            eCustomerAddress, eToken, eTransaction_date;

    /**
     * Leaves all ten fields null, so every value must come from a setter.
     */
    public TokenL(){

    }

    /**
     * Parameters are stored in the fields of the same name, in declaration order. Since all ten
     * are Strings, a call with two arguments swapped, such as eCustomerName and eCustomerAddress,
     * compiles and silently stores them in the wrong fields.
     */
    public TokenL(String eId, String eStatus, String eUnit_price, String eRequestId, String eUserName,
                  String eBusinessUnit, String eCustomerName, String eCustomerAddress, String eToken,
                  String eTransaction_date){
        this.eId=eId;
        this.eStatus=eStatus;
        this.eUnit_price=eUnit_price;
        this.eRequestId=eRequestId;
        this.eUserName=eUserName;
        this.eBusinessUnit=eBusinessUnit;
        this.eCustomerName=eCustomerName;
        this.eCustomerAddress=eCustomerAddress;
        this.eToken=eToken;
        this.eTransaction_date=eTransaction_date;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String geteStatus() {
        return eStatus;
    }

    public void seteStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    public String geteUnit_price() {
        return eUnit_price;
    }

    public void seteUnit_price(String eUnit_price) {
        this.eUnit_price = eUnit_price;
    }

    public String geteRequestId() {
        return eRequestId;
    }

    public void seteRequestId(String eRequestId) {
        this.eRequestId = eRequestId;
    }

    public String geteUserName() {
        return eUserName;
    }

    public void seteUserName(String eUserName) {
        this.eUserName = eUserName;
    }

    public String geteBusinessUnit() {
        return eBusinessUnit;
    }

    public void seteBusinessUnit(String eBusinessUnit) {
        this.eBusinessUnit = eBusinessUnit;
    }

    public String geteCustomerName() {
        return eCustomerName;
    }

    public void seteCustomerName(String eCustomerName) {
        this.eCustomerName = eCustomerName;
    }

    public String geteCustomerAddress() {
        return eCustomerAddress;
    }

    public void seteCustomerAddress(String eCustomerAddress) {
        this.eCustomerAddress = eCustomerAddress;
    }

    public String geteToken() {
        return eToken;
    }

    public void seteToken(String eToken) {
        this.eToken = eToken;
    }

    public String geteTransaction_date() {
        return eTransaction_date;
    }

    public void seteTransaction_date(String eTransaction_date) {
        this.eTransaction_date = eTransaction_date;
    }
}
