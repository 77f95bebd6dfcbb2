/*
 * Tracks soft-key presses around the comma, emoji and symbol keys and reports them to
 * StatisticsManager. dispatchKey routes each key by the current RecordStatus. A comma or sk_sym
 * key arms a delay state, so the next key decides whether an "effective" event is recorded. After
 * a non-effective outcome, the collector waits one more key and records which key came next. Emoji
 * tracking runs alongside: startCollecting, collectKey, then finishCollecting records whether any
 * key was gathered and may arm EMOJI_DELAY. All state lives in one lazily created shared instance.
 */
package com.daltedex.smartinput5.ui.assist.utils;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.usage.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collect the usage status of smiley keys
 */
public class SmileyUsageCollector {

	/**
	 * Each delay state means the next dispatched key is consumed to complete a pending record,
	 * then the state returns to NORMAL or moves to a NOEC state.
	 */
	public enum RecordStatus {
		NORMAL,
		EMOJI_DELAY,
		COMMA_DELAY,
		SYS_DELAY,
		COMMA_NOEC_DELAY,
		SYS_NOEC_DELAY;
	}

	public static final String emojiScroll = "emoji_scroll";
	public static final String emojiTabClick = "emoji_tab_click";
	public static final String emojiSubtabClick = "emoji_subtab_click";
	public static final String emojiItemClick = "emoji_item_click";

	private static final String commaKey = "Comma";
	private static final String bkSoftKey = "sk_bk";
	private static final String symSoftKey = "sk_sym";
	private static final String backSoftKey = "sk_back";
	private static final String smileyOpenSoftKey = "sk_smiley_open";

	private static final String effectiveKey = "effective";
	private static final String nextKeyParam = "next_key";
	private static final String langNameKey = "lang_name";

	private static final String TAG = SmileyUsageCollector.class.getSimpleName();

	public static SmileyUsageCollector instance;
	private ArrayList<String> collectedKeys;
	/**
	 * Starts at NORMAL. Each non-NORMAL state lasts for one dispatched key, because every handler
	 * reassigns it.
	 */
	private RecordStatus status = RecordStatus.NORMAL;

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static SmileyUsageCollector getInstance() {

		if (instance == null) {

			instance = new SmileyUsageCollector();
		}

		return instance;
	}

	private void recordCommaKeyClick() {

		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"COMMA_KEY_CLICK", 1,
				"/UI/SOFTKEY/");
		// Arms COMMA_DELAY so that the next dispatched key is judged by handleCommaDelayKey.
		status = RecordStatus.COMMA_DELAY;
	}

	public void recordBoomTextClick() {

		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"BOOMTEXT_KEY_CLICK", 1,
				"/UI/SOFTKEY/");
	}

	/**
	 * Replaces any earlier list, discarding keys gathered before. Until this is called, collectKey
	 * and finishCollecting do nothing.
	 */
	public void startCollecting() {

		collectedKeys = new ArrayList<String>();
	}

	public void collectKey(String key) {

		if (collectedKeys != null) {

			collectedKeys.add(key);
		}
	}

	/**
	 * Records only if startCollecting has run. The list is kept afterwards, so a second call
	 * records the same result again.
	 */
	public void finishCollecting() {

		if (collectedKeys != null) {

			recordEmojiKeyClick(!collectedKeys.isEmpty());
		}
	}

	private void recordEmojiKeyClick(boolean effective) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(effectiveKey, effective);
		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"EMOJI_KEY_CLICK", params,
				"/UI/SOFTKEY/");
		// Example: with no keys collected, effective is false and the state becomes EMOJI_DELAY,
		// so the next dispatched key is reported as what followed.
		status = effective ? RecordStatus.NORMAL : RecordStatus.EMOJI_DELAY;
	}

	/**
	 * A null key is ignored and leaves the state unchanged.
	 */
	public void dispatchKey(String key) {

		if (key != null) {

			switch (status) {

			case NORMAL:
				handleNormalKey(key);
				break;
			case COMMA_DELAY:
				handleCommaDelayKey(key);
				break;
			case EMOJI_DELAY:
				handleEmojiDelayKey(key);
				break;
			case SYS_DELAY:
				handleSysDelayKey(key);
				break;
			case SYS_NOEC_DELAY:
				recordSysKeyNoEc(key);
				break;
			case COMMA_NOEC_DELAY:
				recordCommaKeyNoEc(key);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * No statistic is recorded here for sk_sym; it only arms SYS_DELAY. Any other key records
	 * nothing and keeps NORMAL.
	 */
	private void handleNormalKey(String key) {

		if (commaKey.equals(key)) {

			recordCommaKeyClick();
		} else if (symSoftKey.equals(key)) {

			status = RecordStatus.SYS_DELAY;
		}
	}

	private void handleCommaDelayKey(String key) {

		boolean effective = true;
		// Only sk_bk counts as not effective. Example: Comma then sk_bk records effective=false
		// and moves to COMMA_NOEC_DELAY, so the key after that is recorded as next_key.
		if (bkSoftKey.equals(key))
			effective = false;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(effectiveKey, effective);
		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"COMMA_EC_CLICK", params,
				"/UI/SOFTKEY/");
		status = effective ? RecordStatus.NORMAL
				: RecordStatus.COMMA_NOEC_DELAY;
	}

	private void handleEmojiDelayKey(String key) {

		// A following sk_smiley_open is not reported, but the state still returns to NORMAL.
		if (!smileyOpenSoftKey.equals(key)) {

			HashMap<String, Object> params = buildNextKeyParams(key);
			StatisticsManager.getInstance(TPApplication.getAppContext()).record(
					"EMOJI_NO_EC_NEXT", params,
					"/UI/SOFTKEY/");
		}

		status = RecordStatus.NORMAL;
	}

	private void handleSysDelayKey(String key) {

		boolean effective = true;
		// Only sk_back makes the symbol key not effective, which arms SYS_NOEC_DELAY for one more
		// key.
		if (backSoftKey.equals(key))
			effective = false;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(effectiveKey, effective);
		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"SYS_KEY_EC", params,
				"/UI/SOFTKEY/");
		status = effective ? RecordStatus.NORMAL : RecordStatus.SYS_NOEC_DELAY;
	}

	private void recordSysKeyNoEc(String key) {

		HashMap<String, Object> params = buildNextKeyParams(key);
		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"SYS_KEY_NO_EC_CLICK", params,
				"/UI/SOFTKEY/");
		status = RecordStatus.NORMAL;
	}

	private void recordCommaKeyNoEc(String key) {

		HashMap<String, Object> params = buildNextKeyParams(key);
		StatisticsManager.getInstance(TPApplication.getAppContext()).record(
				"COMMA_KEY_NO_EC_CLICK", params,
				"/UI/SOFTKEY/");
		status = RecordStatus.NORMAL;
	}

	/**
	 * Drops any pending delay, so that pending event is never recorded and the next key is handled
	 * as NORMAL.
	 */
	public void resetStatus() {

		status = RecordStatus.NORMAL;
	}

	private HashMap<String, Object> buildNextKeyParams(String key) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(nextKeyParam, key);

		// lang_name is added only when the Engine is initialized, so consumers may see next_key
		// alone.
		if (Engine.isInitialized())
			params.put(langNameKey, Engine.getInstance()
					.getCurrentLanguageId());

		return params;
	}
}
