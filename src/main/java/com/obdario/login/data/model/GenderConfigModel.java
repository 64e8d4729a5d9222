package com.obdario.login.data.model;

/**
 * The sex choice's settings from the account config: for boys and girls, the type sent when the
 * sex is picked and the message shown.
 */
public class GenderConfigModel {

    private String boyMsg;
    private String boyType;
    private String girlMsg;
    private String girlType;

    public String getBoyMsg() {
        return boyMsg;
    }

    public void setBoyMsg(String boyMsg) {
        this.boyMsg = boyMsg;
    }

    public String getBoyType() {
        return boyType;
    }

    public void setBoyType(String boyType) {
        this.boyType = boyType;
    }

    public String getGirlMsg() {
        return girlMsg;
    }

    public void setGirlMsg(String girlMsg) {
        this.girlMsg = girlMsg;
    }

    public String getGirlType() {
        return girlType;
    }

    public void setGirlType(String girlType) {
        this.girlType = girlType;
    }
}
