package com.quadavex.tgdata_new.Model;

/**
 * A bank account for manual funding: bank name, account number and account name.
 */
public class ManualFund {
    String bank,no,name;

    public ManualFund(String bank,String no,String name){
        this.bank=bank;
        this.no=no;
        this.name=name;
    }

    public String getBank() {
        return bank;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }
}
