package org.egret.egretframeworknative;

/**
 * Hears how a zip's extraction goes: percent and steps, then finish or error.
 */
public interface RuntimeListener {
	void onFinish();

	void onError(String message);

	/**
	 * The percent of the archive's bytes read so far.
	 */
	void onPercent(int percent);

	void onStep(String step);
}
