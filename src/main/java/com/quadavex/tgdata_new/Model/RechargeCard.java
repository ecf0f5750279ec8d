/*
 * Holds one recharge card plan as four strings set by the constructor and read through getters,
 * the ids included.
 */
package com.quadavex.tgdata_new.Model;

/**
 * A recharge card plan. network_id picks the logo ("1" MTN, "2" GLO).
 */
public class RechargeCard {
    String id,plan,network_id,plan_id;

    public RechargeCard(String id,String plan,String network_id,String plan_id){
        this.id=id;
        this.plan=plan;
        this.network_id=network_id;
        this.plan_id=plan_id;
    }

    public String getId() {
        return id;
    }

    public String getPlan() {
        return plan;
    }

    public String getNetwork_id() {
        return network_id;
    }

    public String getPlan_id() {
        return plan_id;
    }
}
