/*
 * Decides which parts of a native ad's view respond to clicks, per ad network. A static table maps
 * material type ids to network names. loadFromJson fills per-instance maps from keys
 * "click_<network>", whose values are comma-separated tokens turned into view elements.
 * getClickElements then resolves a material's type to its network's list, falling back to the
 * "default" entry.
 */
package com.daltedex.smartinput5.func.nativeads.config;

import android.text.TextUtils;

import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.MaterialViewElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AdsClickConfig {


	static final String clickKeyPrefix = "click_";

	static final ArrayList<String> clickKeys;

	public static final HashMap<Integer,String> typeToNetwork;
	public static final String facebookNetwork = "Facebook";
	public static final String admobNetwork = "Admob";
	public static final String mopubNetwork = "Mopub";
	public static final String yeahmobiNetwork="Yeahmobi";
	public static final String defaultNetwork = "default";
	public static final String adViewName = "ad_view";
	private static final String TAG = "AdsClickConfig";
	private static final String separator = ",";

	public static final String[] networks;
	static {
		//add new network here
		networks = new String[] {facebookNetwork,admobNetwork,mopubNetwork,yeahmobiNetwork,defaultNetwork};
		clickKeys = new ArrayList<String>();
		for(String net : networks) {
			clickKeys.add(buildClickKey(net));
		}

		typeToNetwork = new HashMap<Integer,String>();

		//add new network here (keys are material type ids)
		typeToNetwork.put(1, facebookNetwork);
		// A network may own several type ids; any type not listed here resolves to no network and
		// uses the "default" list.
		typeToNetwork.put(12,facebookNetwork);
		typeToNetwork.put(4,admobNetwork);
		typeToNetwork.put(13,admobNetwork);
		typeToNetwork.put(24,mopubNetwork);
		typeToNetwork.put(25,mopubNetwork);
		typeToNetwork.put(20,yeahmobiNetwork);
	}

	private static String buildClickKey(String networkName) {
		return clickKeyPrefix + networkName;
	}

	public static final String btnKey = "btn";
	public static final String imageKey = "image";
	public static final String adViewType = "ad_view";

	private HashMap<String,List<MaterialViewElement>> clickMap = new HashMap<String,List<MaterialViewElement>>();
	private HashMap<String,String> clickResMap = new HashMap<String,String>();


	public void clear() {
		clickMap.clear();
		clickResMap.clear();
	}

	public void loadFromJson(JSONObject json) {
		// Clearing first stops networks missing from the new JSON from keeping entries from an
		// earlier load.
		clear();
		if (json == null) {
			return;
		}

		for (String name : networks) {
			String key = buildClickKey(name);
			if (json.has(key)) {
				String value = json.optString(key);
				// The raw string is kept only for toString output.
				clickResMap.put(name,value);
				putClickElements(name,value);
			}
		}
	}

	/**
	 * Unknown tokens are dropped and tokens are not trimmed, so "btn,image,x" gives [CTA,
	 * MEDIA_VIEW] but "btn, image" gives only [CTA]. An empty value still stores an empty list, so
	 * that network gets no clickable elements rather than null.
	 */
	private void putClickElements(String name, String value) {
		ArrayList<MaterialViewElement> list = new ArrayList<MaterialViewElement>();
		if (!TextUtils.isEmpty(value)) {
			String[] items = value.split(separator);
			if (items.length > 0) {
				for (String item : items) {
					switch (item) {
						case btnKey:
							list.add(MaterialViewElement.CTA);
							break;
						case imageKey:
							list.add(MaterialViewElement.MEDIA_VIEW);
							break;
						default:
							break;
					}
				}
			}

		}
		clickMap.put(name, list);
	}

	/**
	 * Returns null for a null material, or when the resolved network (or "default") had no key in
	 * the last loaded JSON.
	 */
	public List<MaterialViewElement> getClickElements(IMaterial material) {

		if (material == null) {
			return null;
		}

		String native_name = typeToNetwork.get(material.getMaterialType());
		if (TextUtils.isEmpty(native_name)) {
			return clickMap.get(defaultNetwork);
		} else {
			return clickMap.get(native_name);
		}

	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(" mClickMap: ");
		sb.append(clickMap);
		sb.append(" ");

		sb.append(" mClickResMap: ");
		sb.append(clickResMap);
		sb.append(" ");

		return sb.toString();
	}

}
