/*
 * Single-method callback that receives a string payload through call.
 */
package org.egret.java.externalInterface;

public interface IExternalInterface {
	public void call(String data);
}
