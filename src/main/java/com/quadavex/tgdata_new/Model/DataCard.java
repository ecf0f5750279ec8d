/*
 * Holds ten String values for one record. They are filled either all at once by the ten-argument
 * constructor or field by field through getters and setters that store and return values
 * unchanged.
 */
package com.quadavex.tgdata_new.Model;

public class DataCard {
    /**
     * Every field is a String, including transaction_date and eDate, so no format is enforced.
     * Package-private access lets other classes in this package read and write these fields
     * directly.
     */
    String eId,username,pin,product,card_name,load_pin,check_balance,transaction_date, transid,eDate;

    /**
     * Leaves all ten fields null, so values come only from the setters.
     */
    public DataCard(){

    }

    /**
     * Arguments are assigned to the fields of the same name, in declaration order. Every parameter
     * is a String, so two swapped arguments still compile and silently land in the wrong fields.
     */
    public DataCard(String eId, String username, String pin, String product, String card_name, String load_pin, String check_balance, String transaction_date, String transid, String eDate){
        this.eId=eId;
        this.username=username;
        this.pin=pin;
        this.product=product;
        this.card_name=card_name;
        this.load_pin=load_pin;
        this.check_balance=check_balance;
        this.transaction_date=transaction_date;
        this.transid=transid;
        this.eDate=eDate;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getLoad_pin() {
        return load_pin;
    }

    public void setLoad_pin(String load_pin) {
        this.load_pin = load_pin;
    }

    public String getCheck_balance() {
        return check_balance;
    }

    public void setCheck_balance(String check_balance) {
        this.check_balance = check_balance;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }
}
