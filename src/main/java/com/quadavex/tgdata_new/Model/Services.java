/*
 * Holds thirteen String values for one record. It offers a no-arg constructor, a five-argument
 * constructor and a thirteen-argument constructor. Values are read and written through getters and
 * setters that store them unchanged.
 */
package com.quadavex.tgdata_new.Model;

public class Services {
    /**
     * Every field is a String, including eIndex, the price fields and the three ePlan_id fields,
     * so no format is enforced. Package-private access lets classes in this package use the fields
     * directly.
     */
    String eId,network,eSize,eUnit,eIndex,eUserPrice,eAgentPrice,eAPIPrice,eType,ePlan_id_1,ePlan_id_2, ePlan_id_3, eDays;

    /**
     * Leaves all thirteen fields null until setters run.
     */
    public Services(){

    }

    public Services(String eId, String network, String eSize, String eUnit, String eIndex){

    }


    /**
     * Assigns all thirteen fields in declaration order. Every parameter is a String, so a caller
     * that swaps two of them, such as two of the ePlan_id arguments, still compiles but stores the
     * wrong values.
     */
    public Services(String eId, String network, String eSize, String eUnit, String eIndex,
                    String eUserPrice, String eAgentPrice, String eAPIPrice, String eType, String ePlan_id_1,String ePlan_id_2,String ePlan_id_3,String eDays){
        this.eId=eId;
        this.network=network;
        this.eSize=eSize;
        this.eUnit=eUnit;
        this.eIndex=eIndex;
        this.eUserPrice=eUserPrice;
        this.eAgentPrice=eAgentPrice;
        this.eAPIPrice=eAPIPrice;
        this.eType=eType;
        this.ePlan_id_1=ePlan_id_1;
        this.ePlan_id_2=ePlan_id_2;
        this.ePlan_id_3=ePlan_id_3;
        this.eDays=eDays;
    }


    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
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

    public String geteIndex() {
        return eIndex;
    }

    public void seteIndex(String eIndex) {
        this.eIndex = eIndex;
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

    public String getePlan_id_1() {
        return ePlan_id_1;
    }

    public void setePlan_id_1(String ePlan_id_1) {
        this.ePlan_id_1 = ePlan_id_1;
    }

    public String getePlan_id_2() {
        return ePlan_id_2;
    }

    public void setePlan_id_2(String ePlan_id_2) {
        this.ePlan_id_2 = ePlan_id_2;
    }

    public String getePlan_id_3() {
        return ePlan_id_3;
    }

    public void setePlan_id_3(String ePlan_id_3) {
        this.ePlan_id_3 = ePlan_id_3;
    }

    public String geteDays() {
        return eDays;
    }

    public void seteDays(String eDays) {
        this.eDays = eDays;
    }
}
