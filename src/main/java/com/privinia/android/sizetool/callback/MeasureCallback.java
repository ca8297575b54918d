package com.privinia.android.sizetool.callback;

/**
 * Receives the outcome of a selection: a message, three location values, and whether the selected
 * text should be added.
 */
public interface MeasureCallback {
	/**
	 * 选择结果回调
	 * @param message
	 * @param locationW
	 * @param locationA
	 * @param locationB
	 * @param addSelectText
	 */
	public void onSelected(String message,int locationW,int locationA,int locationB,boolean addSelectText);
}
