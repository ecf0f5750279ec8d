/*
 * Holds three String values set by the constructor or through plain getters and setters.
 */
package com.quadavex.tgdata_new.Model;

public class Referrel {
    /**
     * All three are Strings, including eWalletBlc, so callers parse any number themselves.
     */
    String eName,eWalletBlc,eReferral;


    public Referrel(){

    }

    public Referrel(String eName,String eWalletBlc,String eReferral){
        this.eName=eName;
        this.eWalletBlc=eWalletBlc;
        this.eReferral=eReferral;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String geteWalletBlc() {
        return eWalletBlc;
    }

    public void seteWalletBlc(String eWalletBlc) {
        this.eWalletBlc = eWalletBlc;
    }

    public String geteReferral() {
        return eReferral;
    }

    public void seteReferral(String eReferral) {
        this.eReferral = eReferral;
    }
}
