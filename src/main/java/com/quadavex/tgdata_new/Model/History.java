/*
 * Holds eleven String values for one record. They are filled either by the eleven-argument
 * constructor or one by one through getters and setters that store and return them unchanged.
 */
package com.quadavex.tgdata_new.Model;

public class History {
    /**
     * All eleven are Strings, including eAmount, eOldbal, eNewbal and eDate. Any arithmetic or
     * date handling therefore needs parsing by the caller, and nothing here checks the values.
     */
    String eId, eRef, eUser, eService, eDesc, eAmount, eStatus, eOldbal, eNewbal, eDate, ePhone;

    /**
     * Leaves every field null until setters assign values.
     */
    public History(){

    }

    /**
     * Eleven positional String parameters, assigned in this exact order. A caller that swaps two
     * of them, for example eOldbal and eNewbal, still compiles and silently stores the values in
     * the wrong fields.
     */
    public History(String eId, String eRef, String eUser, String eService, String eDesc, String eAmount, String eStatus, String eOldbal, String eNewbal, String eDate, String ePhone){
      this.eId=eId;
      this.eRef=eRef;
      this.eUser=eUser;
      this.eService=eService;
      this.eDesc=eDesc;
      this.eAmount=eAmount;
      this.eStatus=eStatus;
      this.eOldbal=eOldbal;
      this.eNewbal=eNewbal;
      this.eDate=eDate;
      this.ePhone=ePhone;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String geteRef() {
        return eRef;
    }

    public void seteRef(String eRef) {
        this.eRef = eRef;
    }

    public String geteUser() {
        return eUser;
    }

    public void seteUser(String eUser) {
        this.eUser = eUser;
    }

    public String geteService() {
        return eService;
    }

    public void seteService(String eService) {
        this.eService = eService;
    }

    public String geteDesc() {
        return eDesc;
    }

    public void seteDesc(String eDesc) {
        this.eDesc = eDesc;
    }

    public String geteAmount() {
        return eAmount;
    }

    public void seteAmount(String eAmount) {
        this.eAmount = eAmount;
    }

    public String geteStatus() {
        return eStatus;
    }

    public void seteStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    public String geteOldbal() {
        return eOldbal;
    }

    public void seteOldbal(String eOldbal) {
        this.eOldbal = eOldbal;
    }

    public String geteNewbal() {
        return eNewbal;
    }

    public void seteNewbal(String eNewbal) {
        this.eNewbal = eNewbal;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getePhone() {
        return ePhone;
    }

    public void setePhone(String ePhone) {
        this.ePhone = ePhone;
    }
}
