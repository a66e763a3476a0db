/*
 * Receives string commands from the JavaScript side, splits them on commas and dispatches on the
 * first field to payment, storage or exit handling, answering through CallJs. A payment request
 * stores its code in CallJs, checks the network, then hands the order fields to the billing SDK,
 * whose callback reports success or failure. Each storage key is written when the second field is
 * "0" and read back for any other flag. After every command the current music setting is also
 * pushed to JavaScript.
 */
package com.ht.jtoegret;

import cn.cmgame.billing.api.GameInterface;

import com.ht.LdzjAndroidc;
import com.ht.cyx.HeIap;
import com.ht.util.BaseUtil;
import com.ht.util.ExtAPI;
import com.ht.util.Rms;

import org.egret.java.externalInterface.IExternalInterface;

public class JTJExternalInterface implements IExternalInterface {
	@Override
	public void call(String type) {
		// Dispatch runs first, so the sound report follows any reply that the dispatch sends
		// synchronously.
		analyzeType(type);
		initJIDISound();
	}

	// 初始化基地音乐状态
	private void initJIDISound() {
		// This is checked on every call, so a setting changed in the SDK is reported on the next
		// message from JavaScript.
		if (GameInterface.isMusicEnabled()) {
			CallJs.sentSoundSetting(1);
		} else {
			CallJs.sentSoundSetting(0);
		}
	}

	/**
	 * Every branch reads info[0] and info[1], so a command needs at least two fields, and writes
	 * and orders also need info[2]. An order has the form
	 * "order,<rechargeorder>,<subject>,<description>,<totalFee>,<userId>,<notifyUrl>".
	 */
	public void analyzeType(String type) {

		String[] info = ExtAPI.split(type, ",");

		if (info[0].equals("order")) { // 充值
			// The echoed code is the subject field, which is also what sendGSPay maps to a product
			// id. It is stored before the network check so that the no-network reply carries it
			// too.
			CallJs.setCode(info[2]);
			
			if(BaseUtil.isNetworkAvailable(LdzjAndroidc.getActivity())){
				// With fewer than seven fields nothing is sent back, so JavaScript gets no result
				// for that order.
				if(info!=null&&info.length>=7){
					sendGSPay(info[1], info[2], info[3], info[4], info[5], info[6]);
				}else{
					System.out.println("******************************JTJExternalInterface call 支付信息不全，不进行充值");
				}
			}else{
				CallJs.sentNoNetWork();
			}
		}  else if (info[0].equals("allrms")) {
			// Writing through "allrms" stores only the account value; the other keys are written
			// only through their own commands.
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsaccount", info[2]);
			} else {// 读
				CallJs.sentRmsAll();
			}
		}else if (info[0].equals("exittip")) {
			// Only flag "0" shows the exit popup; "1" and any other flag do nothing.
			if (info[1].equals("0")) {// 显示
				LdzjAndroidc.getInstance().popupExit() ;
			} else if (info[1].equals("1")) {
			}
		} else if (info[0].equals("rmsaccount")) {
			// Each remaining branch works the same way for its own key: flag "0" writes info[2],
			// and any other flag reads the value back through the matching CallJs sender. Unknown
			// commands match no branch and get only the sound report.
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsaccount", info[2]);
			} else {// 读
				CallJs.sentAccount();
			}
		}else if (info[0].equals("rmsjingpo")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsjingpo", info[2]);
			} else {// 读
				CallJs.sentJingpo();
			}
		} else if (info[0].equals("rmsbisha")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsbisha", info[2]);
			} else {// 读
				CallJs.sentBiSha();
			}
		}else if (info[0].equals("rmshudun")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmshudun", info[2]);
			} else {// 读
				CallJs.sentHuDun();
			}
		}else if (info[0].equals("rmslive")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmslive", info[2]);
			} else {// 读
				CallJs.sentLive();
			}
		} else if (info[0].equals("rmsshehun")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsshehun", info[2]);
			} else {// 读
				CallJs.sentSheHun();
			}
		}else if (info[0].equals("rmslianti")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmslianti", info[2]);
			} else {// 读
				CallJs.sentLianti();
			}
		}else if (info[0].equals("rmsgongfa")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsgongfa", info[2]);
			} else {// 读
				CallJs.sentGongFa();
			}
		}else if (info[0].equals("rmschongwu")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmschongwu", info[2]);
			} else {// 读
				CallJs.sentChongWu();
			}
		}else if (info[0].equals("rmszhaoshi")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmszhaoshi", info[2]);
			} else {// 读
				CallJs.sentZhaoshi();
			}
		}else if (info[0].equals("rmsyuezhu")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsyuezhu", info[2]);
			} else {// 读
				CallJs.sentYueZhu();
			}
		} else if (info[0].equals("rmsbaijinjin")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsbaijinjin", info[2]);
			} else {// 读
				CallJs.sentBaijinjin();
			}
		} else if (info[0].equals("rmswukong")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmswukong", info[2]);
			} else {// 读
				CallJs.sentWuKong();
			}
		}else if (info[0].equals("rmsfenghuang")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsfenghuang", info[2]);
			} else {// 读
				CallJs.sentFengHuang();
			}
		}else if (info[0].equals("rmslongnv")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmslongnv", info[2]);
			} else {// 读
				CallJs.sentLongnv();
			}
		}else if (info[0].equals("rmsditu")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsditu", info[2]);
				} else {// 读
					CallJs.sentDiTu();
				}
		}else if (info[0].equals("rmskillenemy")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmskillenemy", info[2]);
					} else {// 读
					CallJs.sentKillEnemy();
				}
		
				
		}	else if (info[0].equals("rmsscore")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsscore", info[2]);
			} else {// 读
				CallJs.sentScore();
			}
	}	else if (info[0].equals("rmsbombusenum")) {
			if (info[1].equals("0")) {// 写
				Rms.writeRms("rmsbombusenum", info[2]);
			} else {// 读
				CallJs.sentBombUseNum();
			}
	}else if (info[0].equals("rmsallgold")) {
		if (info[1].equals("0")) {// 写
			Rms.writeRms("rmsallgold", info[2]);
		} else {// 读
			CallJs.sentAllGold();
		}
	}else  if (info[0].equals("rmstaskreceive")) {
		if (info[1].equals("0")) {// 写
			Rms.writeRms("rmstaskreceive", info[2]);
			System.out.println("******************************Rms.writeRms RMS_TASK_RECEIVE="+info[2]);
		} else {// 读
			CallJs.sentTaskReceive();
		}
	} else  if (info[0].equals("rmsranking")) {
		if (info[1].equals("0")) {// 写
			Rms.writeRms("rmsranking", info[2]);
		} else {// 读
			CallJs.sentRANKING();
		}
	} else  if (info[0].equals("rmsleading")) {
		if (info[1].equals("0")) {// 写
			Rms.writeRms("rmsleading", info[2]);
		} else {// 读
			CallJs.sentLeading();
		}
	}
			
	}


	/**
	 * The parameters are order fields info[1] to info[6]. Only subject affects billing; the others
	 * are only printed.
	 */
	public static void sendGSPay(String rechargeorder, String subject,String description, String totalFee,
			String userId, String notifyUrl) {
		System.out.println("****** sendGSPay:rechargeorder="+rechargeorder+" subject="+subject+" description="+description+" totalFee="+totalFee+" userId="+userId+" ext="+" notifyUrl="+notifyUrl);
		// A subject with no product id gets an immediate failure reply and billing never starts.
		String iapId = HeIap.getIapId(subject);
		if (iapId != null) {
		System.out.println("***********iapId="+iapId);
			GameInterface.doBilling(LdzjAndroidc.getActivity(), true, true,iapId, null,
					new GameInterface.IPayCallback() {
						@Override
						public void onResult(int resultCode, String resultMessage, Object extra) {
							System.out.println("resultCode="+resultCode+"   resultMessage="+resultMessage);
							
							// Only result code 1 counts as success; codes 0, 2, 3, 4 and any other
							// value all send the same failure status.
							if(resultCode==1){
								CallJs.sentSuccess();
							}else if(resultCode==2){
								CallJs.sentFail();
							}else if(resultCode==3){
								CallJs.sentFail();
							}else if(resultCode==0){
								CallJs.sentFail();
								}else if(resultCode==4){
									CallJs.sentFail();
								}else{
									CallJs.sentFail();
								}
						}
					});
		} else {
			System.out.println("***********没有找到对应的支付id");
			CallJs.sentFail();
		}

	}


}
