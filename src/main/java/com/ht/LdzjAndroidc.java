/*
 * Hosts the Egret game runtime. onCreate sets the archive name that getLoaderUrl returns, starts
 * the billing SDK, registers the "jjcom" script callback and records whether a network is
 * available in Config. Static fields expose the created activity to other classes. The back key
 * leads to popupExit, which notifies the script side and leaves the exit decision to the billing
 * SDK's prompt.
 */
package com.ht;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.ht.jtoegret.CallJs;
import com.ht.jtoegret.JTJExternalInterface;
import com.ht.util.BaseUtil;
import com.ht.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.egret.egretframeworknative.EgretRuntimeActivity;
import org.egret.java.externalInterface.ExternalInterface;

public class LdzjAndroidc extends EgretRuntimeActivity {
	/**
	 * Assigned in onCreate, so getActivity returns null until an activity has been created.
	 */
	private static Activity context = null;

	private static LdzjAndroidc instance;

	private String loaderUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loaderUrl = "game_code_1428759455.zip";// 自定义的zip的文件名

		runInUIThread();
		context = LdzjAndroidc.this;
		instance = this;
		GameInterface.initializeApp(this);
		ExternalInterface.getInstance().run();
		ExternalInterface.getInstance().addCallBack("jjcom",
				new JTJExternalInterface());
		// Recorded once at creation as the text "1" or "0", so later changes in connectivity are
		// not seen through Config.
		if (BaseUtil.isNetworkAvailable(this)) {
			Config.ISHAVENET = "1";
		} else {
			Config.ISHAVENET = "0";
		}
	}

	public static Activity getActivity() {
		return context;
	}

	public static LdzjAndroidc getInstance() {
		return instance;
	}

	/** 支付回调结果 **/
	public void alertTip() {
		CallJs.sentSuccess();
	}

	@Override
	public String getLoaderUrl() {
		return loaderUrl;
	}

	/**
	 * Reads the response body from the address held in loaderUrl into memory in 2048-byte chunks
	 * and decodes it with the platform default charset. It returns null for a status of 0 or at
	 * least 400, or on an IOException.
	 */
	private String getRequestContent(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			URL realUrl = new URL(loaderUrl);
			conn = (HttpURLConnection) realUrl.openConnection();
			if (conn != null) {
				conn.setConnectTimeout(30000);
				if (conn.getResponseCode() != 0
						&& conn.getResponseCode() < 400) {
					in = conn.getInputStream();
					out = new ByteArrayOutputStream();
					byte[] buffer = new byte[2048];
					int len = 0;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					return new String(out.toByteArray());
				}
			}
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns. An IOException from one close skips
			// the closes after it.
			try {
				if (conn != null) {
					conn.disconnect();
				}
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			popupExit();// 调用游戏自己退出操作
		}
		return false;
	}

	public void popupExit() {
		// The script side gets 1 here, while the cancel button of codeBack sends 0.
		CallJs.sentExitTip(1);
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				LdzjAndroidc.this.finish();
				// After finish, System.exit ends the whole process.
				System.exit(0);
			}

			// Cancelling keeps the game running and sends nothing more to the script side.
			public void onCancelExit() {

			}
		});
	}

	public void codeBack() {
		AlertDialog isExit = new AlertDialog.Builder(this).create();
		isExit.setTitle("系统提示");
		isExit.setMessage("确定要退出吗");
		isExit.setButton("确定", listener);
		isExit.setButton2("取消", listener);
		isExit.show();
	}

	/**
	 * Both dialog buttons share this listener and are told apart by which. The positive button
	 * only finishes the activity, without System.exit.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
				LdzjAndroidc.this.finish();

				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				CallJs.sentExitTip(0);
				break;
			default:
				break;
			}
		}
	};

}
