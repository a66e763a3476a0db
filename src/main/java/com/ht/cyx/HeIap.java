/*
 * Maps a purchase subject to its billing code by scanning a fixed table row by row. getIapId
 * returns the code from the first row whose subject matches, or null when the subject is unknown
 * or null.
 */
package com.ht.cyx;

public class HeIap {
    // subject -> billing code
    private static final String[][] iapInfo = new String[][]{
            {"10001","014"},
            {"10002","002"},
            {"10003","003"},
            {"10004","004"},
            {"10005","005"},
            {"10006","006"},
            {"10007","007"},
            {"10008","008"},
            {"10009","009"},
            {"10010","010"},
            {"10011","011"},
            {"10012","012"},
            {"10013","013"},
            {"10014","001"},
    };

    public static String getIapId(String subject) {
        for (int i=0; i<iapInfo.length; i++){
            if (iapInfo[i][0].equals(subject)) return iapInfo[i][1];
        }
        return null;
    }
}
