package com.ht.cyx;

public class HePay {
    private static final String APPID = "APPID_PLACEHOLDER";
    private static final String APPKEY = "APPKEY_PLACEHOLDER";

    private static HePay getInstent;



    /**
     * Each construction replaces the instance that getInstent returns.
     */
    public HePay(){
        getInstent = HePay.this;
    }
    public static HePay getInstent(){
        return getInstent;
    }


}
