/*
 * Sends messages from the Java side to the Egret JavaScript side through ExternalInterface, all on
 * the "jjcom" channel. Each message is a backtick-separated string whose first field names its
 * category: "order" for payment results, "rms" for stored values and "com" for settings. The
 * payment senders tag their result with the static code, which JTJExternalInterface sets from the
 * incoming order request before billing starts, so setCode must run before sentSuccess, sentFail
 * or sentNoNetWork. Each rms sender reads one key through Rms.readRms and returns it under the
 * same key name, while sentRmsAll packs every key into one reply.
 */
package com.ht.jtoegret;

import com.ht.util.Config;
import com.ht.util.Rms;

import org.egret.java.externalInterface.ExternalInterface;

public class CallJs {
	 /**
	  * Order code echoed back in each payment result. It is one shared value, so a later setCode
	  * replaces it, and a result arriving afterwards is tagged with the newer code. It starts
	  * empty, so a result sent before any order reads "order``0".
	  */
	 private static String code = "";
	    public static String getCode() {
	        return code;
	    }

	    public static void setCode(String code) {
	    	CallJs.code = code;
	    }
 
    /**
     * Status -2 means no network, so code "A" gives "order`A`-2".
     */
    public static void sentNoNetWork() {
        ExternalInterface.getInstance().call("jjcom", "order`" + code + "`-2");
    }

    /**
     * Status -1 covers every failed outcome that JTJExternalInterface reports, including a subject
     * with no product id.
     */
    public static void sentFail() {
        ExternalInterface.getInstance().call("jjcom", "order`" + code + "`-1");
    }

    /**
     * Status 0 is the only success status, and JTJExternalInterface sends it only for billing
     * result code 1.
     */
    public static void sentSuccess() {
        ExternalInterface.getInstance().call("jjcom", "order`" + code + "`0");
    }

    /**
     * Answers an "allrms" read with a single message instead of one message per key.
     */
    public static void sentRmsAll(){
        String result = Rms.readRms("rmsaccount");

        // The receiving side parses these fields by position: account first, then the 22 other
        // keys in the order listed, then Config.ISHAVENET as the 24th field. Values are joined
        // with commas and nothing is escaped, so a stored value containing a comma shifts every
        // later field.
        result += "," + Rms.readRms("rmsjingpo") +   "," + Rms.readRms("rmsbisha")   +  
        		  "," + Rms.readRms("rmshudun") +  "," + Rms.readRms("rmslive")   +  
        		  "," + Rms.readRms("rmsshehun") +  "," + Rms.readRms("rmslianti")   +  
        		  "," + Rms.readRms("rmsgongfa") +  "," + Rms.readRms("rmschongwu")   +  
        		  "," + Rms.readRms("rmszhaoshi") +  "," + Rms.readRms("rmsyuezhu")   +  
        		  "," + Rms.readRms("rmsbaijinjin") +  "," + Rms.readRms("rmswukong")   +   
        		  "," + Rms.readRms("rmsfenghuang") +  "," + Rms.readRms("rmslongnv")   +   
        		  "," + Rms.readRms("rmsditu") +  "," + Rms.readRms("rmskillenemy")   +   
        		  "," + Rms.readRms("rmsscore") +  "," + Rms.readRms("rmsbombusenum")  +   
        		  "," + Rms.readRms("rmsallgold") +  "," + Rms.readRms("rmstaskreceive")   +   
        		  "," + Rms.readRms("rmsranking") +   "," + Rms.readRms("rmsleading")   + 
        	 	  "," + Config.ISHAVENET;	
        System.out.println("*************java*****************sentRmsAll result="+result);
        // The "rms`allrms`" prefix lets the receiver tell this bulk reply apart from the
        // single-key replies below.
        ExternalInterface.getInstance().call("jjcom", "rms`allrms`" + result);
    }

    /**
     * The single-key senders below all follow this pattern: read one key and reply
     * "rms`<key>`<value>". The key used here must match the key JTJExternalInterface writes, or a
     * read returns a different slot.
     */
    public static void sentAccount() {
        String result = Rms.readRms("rmsaccount");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsaccount`" + result);
    }
    public static void sentJingpo() {
        String result = Rms.readRms("rmsjingpo");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsjingpo`" + result);
    }
    public static void sentBiSha() {
        String result = Rms.readRms("rmsbisha");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsbisha`" + result);
    }
    public static void sentHuDun() {
        String result = Rms.readRms("rmshudun");
        ExternalInterface.getInstance().call("jjcom", "rms`rmshudun`" + result);
    }
    public static void sentLive() {
        String result = Rms.readRms("rmslive");
        ExternalInterface.getInstance().call("jjcom", "rms`rmslive`" + result);
    }
    public static void sentSheHun() {
        String result = Rms.readRms("rmsshehun");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsshehun`" + result);
    }
    public static void sentLianti() {
        String result = Rms.readRms("rmslianti");
        ExternalInterface.getInstance().call("jjcom", "rms`rmslianti`" + result);
    }
    public static void sentGongFa() {
        String result = Rms.readRms("rmsgongfa");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsgongfa`" + result);
    }
    public static void sentChongWu() {
        String result = Rms.readRms("rmschongwu");
        ExternalInterface.getInstance().call("jjcom", "rms`rmschongwu`" + result);
    }
    public static void sentZhaoshi() {
        String result = Rms.readRms("rmszhaoshi");
        ExternalInterface.getInstance().call("jjcom", "rms`rmszhaoshi`" + result);
    }
    public static void sentYueZhu() {
        String result = Rms.readRms("rmsyuezhu");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsyuezhu`" + result);
    }
    public static void sentBaijinjin() {
        String result = Rms.readRms("rmsbaijinjin");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsbaijinjin`" + result);
    }
    public static void sentWuKong() {
        String result = Rms.readRms("rmswukong");
        ExternalInterface.getInstance().call("jjcom", "rms`rmswukong`" + result);
    }
    public static void sentFengHuang() {
        String result = Rms.readRms("rmsfenghuang");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsfenghuang`" + result);
    }
    public static void sentLongnv() {
        String result = Rms.readRms("rmslongnv");
        ExternalInterface.getInstance().call("jjcom", "rms`rmslongnv`" + result);
    }
    public static void sentDiTu() {
        String result = Rms.readRms("rmsditu");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsditu`" + result);
    }
    public static void sentKillEnemy() {
        String result = Rms.readRms("rmskillenemy");
        ExternalInterface.getInstance().call("jjcom", "rms`rmskillenemy`" + result);
    }
    
    public static void sentScore() {
        String result = Rms.readRms("rmsscore");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsscore`" + result);
    }
    public static void sentBombUseNum() {
        String result = Rms.readRms("rmsbombusenum");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsbombusenum`" + result);
    }
    
    public static void sentAllGold() {
        String result = Rms.readRms("rmsallgold");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsallgold`" + result);
    }
 
    public static void sentTaskReceive() {
        String result = Rms.readRms("rmstaskreceive");
        ExternalInterface.getInstance().call("jjcom", "rms`rmstaskreceive`" + result);
    }
 
    public static void sentRANKING() {
        String result = Rms.readRms("rmsranking");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsranking`" + result);
    }
 
    public static void sentLeading() {
        String result = Rms.readRms("rmsleading");
        ExternalInterface.getInstance().call("jjcom", "rms`rmsleading`" + result);
    }
   
    /**
     * The int is appended as text, so 1 gives "com`exittip`1".
     */
    public static void sentExitTip(int type) {
        ExternalInterface.getInstance().call("jjcom", "com`exittip`" + type);
    }
    
    /**
     * JTJExternalInterface calls this after each incoming command, passing 1 when the billing SDK
     * reports music enabled and 0 otherwise.
     */
    public static void sentSoundSetting(int type) {
        ExternalInterface.getInstance().call("jjcom", "com`soundsetting`" + type);
    }
}
