/*
 * Collects static string constants, most named with an RMS_ prefix and holding that name in
 * lowercase without underscores (RMS_BOMB_USE_NUM is "rmsbombusenum"), plus one writable text
 * flag; the class has no methods.
 */
package com.ht.util;

public class Config {
	/**
	 * Unlike every other field here this one is not final, so any code can overwrite it at run
	 * time; it is a string starting at "0", not a boolean.
	 */
	public static String ISHAVENET = "0";//是否联网
	/**
	 * Breaks the naming pattern: COM_EXIT_TIP holds "exittip", not "comexittip".
	 */
	public static final String COM_EXIT_TIP="exittip";//退出提示
	public static final String RMS_BOMB_USE_NUM="rmsbombusenum";// 炸弹使用数量统计
	
	public static final String RMS_TASK_RECEIVE="rmstaskreceive";
	
	public static final String RMS_GONGFA="rmsgongfa";
	public static final String RMS_ACCOUNT="rmsaccount";//保存账号
	public static final String ALLRMS="allrms";
	public static final String RMS_SCORE = "rmsscore";	
	public static final String RMS_RANKING = "rmsranking";
	public static final String RMS_ALL_GOLD="rmsallgold";
	public static final String RMS_KILL_ENEMY="rmskillenemy";
	public static final String RMS_BISHA="rmsbisha";
	public static final String RMS_WUKONG="rmswukong";
	public static final String RMS_CHONGWU="rmschongwu";
	public static final String RMS_YUEZHU="rmsyuezhu";
	public static final String RMS_FENGHUANG="rmsfenghuang";
	public static final String RMS_LONGNV="rmslongnv";
	   
	public static final String RMS_ZHAOSHI="rmszhaoshi";
	 
	public static final String RMS_DITU="rmsditu";
	public static final String RMS_BAIJINJIN="rmsbaijinjin";
	public static final String RMS_SHEHUN="rmsshehun";
	public static final String RMS_HUDUN="rmshudun";
	public static final String RMS_JINGPO="rmsjingpo";
	public static final String RMS_LIANTI="rmslianti";
	public static final String RMS_LEADING="rmsleading";
	public static final String ORDER="order";
	public static final String SOUND_SETTING = "soundsetting";//声音设置
	
	public static final String RMS_LIVE="rmslive";
	
}
