/*
 * Derives and caches a user code from device identifiers. resolveUserCode reads the stored diao,
 * the IMEI, the Android ID and the wlan0 MAC. The last three getters cache their values in
 * preferences and report a fresh read through UserManage.updatePersonalCollect. Only when
 * UserManage holds no user code does resolveUserId pick the first non-empty identifier in that
 * order. createUserId then hashes "deepstory" plus that id, or a random UUID, with md5, logs the
 * event and stores the result in the user bean. When no diao was stored, saveDeviceKey records the
 * user code as the diao.
 */
package com.prilabex.baselib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.prilabex.baselib.mgr.UserManage;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.activity.AppBootstrap;
import toast.CharStrategyFactory;

/**
 * 设备标识获取工具类（IMEI/OAID/AndroidID/MAC等）
 */
public final class DeviceIdUtils {
	/**
	 * Last value set by getImeiWithFallback; getImei works on a local variable of the same name.
	 */
	public static String imei;
	/**
	 * Last value read or cached by getAndroidId.
	 */
	public static String androidId;
	/**
	 * Set by the first accepted saveDeviceKey call; while it is non-null, every later call reports
	 * onFailure.
	 */
	public static String deviceKey;       //oaid
	/**
	 * Values saveDeviceKey refuses to keep as diao.
	 */
	public static final ArrayList invalidIds = new ArrayList(Arrays.asList("0000000000000000", "00000000-0000-0000-0000-000000000000", "0000000000000000000000000000000000000000000000000000000000000000", "00000000000000000000000000000000"));

	/**
	 * When needUUIDTag is true, the passed id and tag are replaced by a fresh random UUID and the
	 * tag "uuid", so each such call yields a different code. The hash input is "deepstory"
	 * followed by the id, so even an empty id hashes a non-empty string. The code is logged and
	 * saved in the user bean before it is returned.
	 */
	public static String createUserId(String deviceId, String tag, boolean needUUIDTag) {
		String uuid = deviceId;
		String uuidTag = tag;
		if (needUUIDTag) {//没有客户端上拿到aid的情况下，则默认生成uuid上报
			uuid = UUID.randomUUID().toString();
			uuidTag = "uuid";
		}
		String s = "deepstory" + uuid;
		String userCodeMD5 = md5(s);

		UserManage.logEventWithUserCode("createUserCode", userCodeMD5, "&tag=" + uuidTag + "&extStr=" + uuid);

		Log.d("wdc", "devmeng createUserId - " + uuidTag + "=" + uuid );
		Log.d("wdc", "devmeng createUserId - " + userCodeMD5);
		UserManage.getUserBean().userCode = userCodeMD5;
		UserManage.saveUserBean();
		return userCodeMD5;
	}

	/**解析UDID等唯一标识生成userCode,
	 * @param oaid 依次选用oaid、imei、androidId、mac，都没有时生成uuid
	 */
	public static String resolveUserId(String oaid, String imei, String androidId, String mac) {
		// TextUtils.isEmpty treats null and "" alike, so a missing id falls through to the next
		// source.
		if (!TextUtils.isEmpty(oaid)) {
			boolean needUUIDTag = false;
			String uuidTag = "oaid";
			// The literal "unknown" still counts as present and stops the search at this source,
			// but a random UUID is hashed in its place. For example, oaid "unknown" with a valid
			// imei still gives a UUID-based code.
			if (oaid.equals("unknown")) {//没有客户端上拿到aid的情况下，则默认生成uuid上报
				uuidTag = "uuid";
				needUUIDTag = true;
			}
			return createUserId(oaid, uuidTag, needUUIDTag);
		} else if (!TextUtils.isEmpty(imei)) {
			boolean needUUIDTag = false;
			String uuidTag = "imei";
			if (imei != null && imei.equals("unknown")) {//没有客户端上拿到aid的情况下，则默认生成uuid上报
				uuidTag = "uuid";
				needUUIDTag = true;
			}
			return createUserId(imei, uuidTag, needUUIDTag);
		} else if (!TextUtils.isEmpty(androidId)) {
			boolean needUUIDTag = false;
			String uuidTag = "androidid";
			if (androidId != null && androidId.equals("unknown")) {//没有客户端上拿到aid的情况下，则默认生成uuid上报
				uuidTag = "uuid";
				needUUIDTag = true;
			}
			return createUserId(androidId, uuidTag, needUUIDTag);
		} else if (!TextUtils.isEmpty(mac)) {
			boolean needUUIDTag = false;
			String uuidTag = "mac";
			if (mac.equals("unknown")) {//没有客户端上拿到aid的情况下，则默认生成uuid上报
				uuidTag = "uuid";
				needUUIDTag = true;
			}
			return createUserId(mac, uuidTag, needUUIDTag);
		} else {
			// With no source available, the code comes from a random UUID.
			return createUserId("", "", true);
		}
	}

	/**
	 * Returns the cached preference when it is non-empty. Otherwise it reads ANDROID_ID, caches
	 * it, turns null into "" and reports it. An empty value is not treated as cached, so the read
	 * and the report repeat on the next call.
	 */
	public static String getAndroidId(Context context) {
		androidId = AppPrefs.getPreferences().getString("androidId", "");
		if (androidId.isEmpty()) {
			try {
				String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				androidId = id;
				AppPrefs.getPreferences().edit().putString("androidId", androidId).apply();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(androidId)) {
				androidId = "";
			}

			UserManage.updatePersonalCollect(UserManage.androidIdLabel, androidId);
		}

		return androidId;
	}

	/**
	 * 获取本地保存的diao
	 *
	 * @param context 上下文
	 * @return diao
	 */
	public static String getStoredDeviceKey(Context context) {
		return context.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE).getString("diao", "");
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		// A non-empty cached IMEI returns at once; an empty cache triggers a fresh read.
		String imei = AppPrefs.getPreferences().getString("imei", "");
		if (!imei.isEmpty()) {
			return imei;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// On API 26 and later the direct getImei result is cached and returned as it is. If
			// that call throws, the outer catch leads to the final store of the current value.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				imei = tm.getImei();
				AppPrefs.getPreferences().edit().putString("imei", imei).apply();
				return imei;
			}
			// Below API 26, getImei is first looked up by reflection, and ImeiProvider.getDeviceId
			// is tried only if that yields nothing.
			try {
				if (TextUtils.isEmpty(imei)) {
					Method method = tm.getClass().getDeclaredMethod("getImei");
					method.setAccessible(true);
					imei = (String) method.invoke(tm);
				}
			} catch (Exception e) {
				// 反射获取失败时改用其他方式
			}

			if (TextUtils.isEmpty(imei)) {
				imei = ImeiProvider.getDeviceId(AppBootstrap.app);
				AppPrefs.getPreferences().edit().putString("imei", imei).apply();
				// Only a 15-character value returns here; anything else, including null, goes on
				// to the final store and is returned from there.
				if (imei != null && imei.length() == 15) {
					return imei;
				}
			}
		} catch (Throwable e) {
			// 获取失败时保存当前结果
		}
		// Also reached after any Throwable, so whatever imei held at that moment is stored and
		// returned.
		AppPrefs.getPreferences().edit().putString("imei", imei).apply();

		return imei;
	}

	/**
	 * Unlike getImei, only a missing preference (null) triggers a lookup; a stored empty string is
	 * returned as it is. After an empty getImei result, PhoneInfoHelper is tried. When a second
	 * device id exists, it is used only if the first id is empty; otherwise the first id is used.
	 * The final value is never null and is cached and reported.
	 */
	public static String getImeiWithFallback(Context context) {
		imei = AppPrefs.getPreferences().getString("imei", null);
		if (imei == null) {
			try {
				imei = getImei(context);

				if (TextUtils.isEmpty(imei)) {
					PhoneInfoHelper phoneInfoHelper = PhoneInfoHelper.getInstance(context);
					boolean isDualSIM = phoneInfoHelper.secondDeviceId != null;
					if (isDualSIM) {
						if (TextUtils.isEmpty(phoneInfoHelper.deviceId)) {
							imei = phoneInfoHelper.secondDeviceId;
						}
					} else {
						imei = phoneInfoHelper.deviceId;
					}
				}
			} catch (Throwable e) {
			}

			if (TextUtils.isEmpty(imei)) {
				imei = "";
			}

			AppPrefs.getPreferences().edit().putString("imei", imei).apply();
			UserManage.updatePersonalCollect(UserManage.imeiLabel, imei);
		}

		return imei;
	}

	/**
	 * Looks up the MAC under CharStrategyFactory.getMacKey in the xsbusisdk_common preferences. On
	 * a miss it reads wlan0, caches the result with a synchronous commit and reports it. A
	 * Throwable leaves the value as it was, starting from "".
	 */
	public static String getCachedMac(Context context) {
		String macAddress = "";

		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("xsbusisdk_common", 0);
			macAddress = sharedPreferences.getString(CharStrategyFactory.getMacKey(), (String) null);
			if (macAddress == null) {
				macAddress = getWlan0Mac();
				if (macAddress != null) {
					sharedPreferences.edit().putString(CharStrategyFactory.getMacKey(), macAddress).commit();
				}

				// getWlan0Mac returns "" rather than null, so even an empty result is cached, and
				// later calls return it without reading wlan0 again.
				UserManage.updatePersonalCollect(UserManage.macAddressLabel, macAddress);
			}
		} catch (Throwable e) {
		}

		return macAddress;
	}

	/**
	 * Scans the network interfaces for one named wlan0, ignoring case, and formats its hardware
	 * address as upper-case hex pairs joined by colons, e.g. bytes 0A, 1B give "0A:1B". Returns ""
	 * when no such interface exists, it has no address, or enumeration throws.
	 */
	public static String getWlan0Mac() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			Iterator<NetworkInterface> iterator = all.iterator();

			while (iterator.hasNext()) {
				NetworkInterface nif = iterator.next();
				nif.getName();
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}

					StringBuilder res1 = new StringBuilder();
					int length = macBytes.length;

					for (int i = 0; i < length; ++i) {
						byte b = macBytes[i];
						res1.append(String.format("%02X:", new Object[]{b}));
					}

					if (res1.length() > 0) {
						// Drops the trailing colon left after the last pair.
						res1.deleteCharAt(res1.length() - 1);
					}

					String macStr = res1.toString();
					return !TextUtils.isEmpty(macStr) ? res1.toString() : "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 初始化获取userCode（首先从本地缓存获取，缓存没有则重新生成存入缓存）
	 *
	 * @param context 上下文
	 * @return userCode
	 */
	public static String resolveUserCode(Context context) {
		// All four getters run on every call, even when a user code already exists, so their
		// caching and reporting happen either way.
		String diao = getStoredDeviceKey(context);
		String oaid = diao;
		String imei = getImeiWithFallback(context);
		String androidId = getAndroidId(context);
		String mac = getCachedMac(context);

		String userCode = UserManage.getUserCode();
		// A new code is generated only when none is stored.
		if (TextUtils.isEmpty(userCode)) {
			userCode = resolveUserId(oaid, imei, androidId, mac);
			UserManage.getUserBean().userCode = userCode;
			UserManage.saveUserBean();
			// When no diao was stored, the user code itself is offered to saveDeviceKey, and both
			// callback outcomes are ignored.
			if (TextUtils.isEmpty(diao)) {
				// diao为空时，用userCode保存diao
				saveDeviceKey(context, userCode, new SaveCallback() {
					@Override
					public final void onFailure() {
					}

					@Override
					public final void onSuccess() {
					}
				});
			}
		}
		return userCode;
	}



	/**
	 * Hex-encodes the MD5 of the string's bytes in the platform default charset. Each byte is
	 * masked to 0..255 and padded to two digits, e.g. 10 becomes "0a" and -1 becomes "ff", giving
	 * 32 characters. Null or empty input returns "".
	 */
	public static String md5(String password) {
		if (TextUtils.isEmpty(password)) {
			return "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(password.getBytes());
			int length = bytes.length;

			String result = "";

			for (int i = 0; i < length; ++i) {
				byte b = bytes[i];
				int value = b & 255;
				String hex = Integer.toHexString(value);
				if (hex.length() == 1) {
					hex = '0' + hex;
				}
				result += hex;
			}
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 保存diao到本地
	 *
	 * @param context  上下文
	 * @param diao     DIAO
	 * @param callback 回调
	 */
	public static void saveDeviceKey(Context context, String diao, SaveCallback callback) {
		// Accepts diao only when deviceKey is still null and the value is non-empty and not in
		// invalidIds; a rejected value calls onFailure.
		if (deviceKey == null && !TextUtils.isEmpty(diao) && !invalidIds.contains(diao)) {
			deviceKey = diao;
			String diaoStr = diao;
			try {
				// The reported value keeps the first and last four characters with asterisks
				// between, e.g. "abcdefghij" becomes "abcd*********ghij". A value under four
				// characters makes substring throw, and the unmasked value is reported.
				diaoStr = deviceKey.substring(0, 4) + "*********" + deviceKey.substring(deviceKey.length() - 4, deviceKey.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
			UserManage.updatePersonalCollect(UserManage.oaidLabel, diaoStr);
			// If a diao is already stored, the method returns without writing and without calling
			// either callback method, although deviceKey has already been set.
			if (!TextUtils.isEmpty(getStoredDeviceKey(context))) {
				return;
			}

			// commit writes synchronously, so the value is stored before onSuccess runs.
			context.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE).edit().putString("diao", diao).commit();
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}

	public interface SaveCallback {
		void onFailure();

		void onSuccess();
	}

}
