/*
 * Builds a JSON snapshot of telephony state from TelephonyManager: network and SIM operator data,
 * MMS user-agent values, voice and accessibility support, device-identifier prefixes and eSIM
 * support. getProperties calls the private helpers in turn. GSM devices yield TACs and CDMA
 * devices a manufacturer code, and below API 29 these come from the first eight characters of the
 * IMEI or MEID. Calls that need permission either check READ_PHONE_STATE first or catch
 * SecurityException, so a missing permission leaves keys out or blank instead of failing the whole
 * object.
 */
package com.calrodor.deviceinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogFormatter;

class TelephonyProperties {

    private static final String IS_ROAMING = "isRoaming";
    private static final String PHONE_TYPE = "phoneType";
    private static final String NETWORK_MCC_MNC = "networkMccMnc";
    private static final String NETWORK_OPERATOR = "networkOperator";
    private static final String NETWORK_COUNTRY_ISO = "networkCountryIso";
    private static final String SIM_MCC_MNC = "simMccMnc";
    private static final String SIM_OPERATOR = "simOperator";
    private static final String SIM_COUNTRY_ISO = "simCountryIso";
    private static final String MMS_UA_PROF_URL = "mmsUaProfUrl";
    private static final String MMS_UA = "mmsUa";
    private static final String IS_VOICE_CAPABLE = "isVoiceCapable";
    private static final String PHONE_COUNT = "phoneCount";
    private static final String IS_HEARING_AID_COMPATIBLE = "isHearingAidCompatibilitySupported";
    private static final String IS_TTY_MODE_SUPPORTED = "isTtyModeSupported";
    private static final String TAC = "tac";
    private static final String TACS = "tacs";
    private static final String MANUFACTURER_ID = "manufacturerId";
    private static final String EUICC = "euicc";

    /**
     * Helpers return this instead of null, because JSONObject.put with a null value removes the
     * key rather than storing it.
     */
    private static final String BLANK_STR = "";

    /**
     * A device identifier shorter than this yields no code; for example "123456789012345" gives
     * "12345678".
     */
    private static final int MANUFACTURER_ID_LEN = 8;
    private static final int TAC_LEN = 8;

    public static JSONObject getProperties(Context context) throws JSONException {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        JSONObject json = new JSONObject();

        // Network values are put with no permission or SIM-state check, unlike the SIM values
        // below.
        json.put(IS_ROAMING, manager.isNetworkRoaming());
        json.put(PHONE_TYPE, getPhoneType(manager));
        json.put(NETWORK_MCC_MNC, manager.getNetworkOperator());
        json.put(NETWORK_OPERATOR, manager.getNetworkOperatorName());
        json.put(NETWORK_COUNTRY_ISO, manager.getNetworkCountryIso());

        // SIM details are only read when the SIM is ready
        if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            json.put(SIM_MCC_MNC, manager.getSimOperator());
            json.put(SIM_OPERATOR, manager.getSimOperatorName());
            json.put(SIM_COUNTRY_ISO, manager.getSimCountryIso());
        }

        // Both MMS keys share one try, so if the second call throws, the object keeps only the URL
        // key.
        try {
            json.put(MMS_UA_PROF_URL, manager.getMmsUAProfUrl());
            json.put(MMS_UA, manager.getMmsUserAgent());
        } catch (SecurityException e) {
            // permission missing: MMS values are left out
        }

        json.put(IS_VOICE_CAPABLE, manager.isVoiceCapable());

        try {
            // Phone count is put before the permission check; hearing-aid and TTY support also
            // need READ_PHONE_STATE, and the catch covers all three.
            json.put(PHONE_COUNT, manager.getPhoneCount());

            if (hasReadPhoneState(context)) {
                json.put(IS_HEARING_AID_COMPATIBLE, manager.isHearingAidCompatibilitySupported());
                json.put(IS_TTY_MODE_SUPPORTED, manager.isTtyModeSupported());
            }

        } catch (SecurityException e) {
            // permission missing: these values are left out
        }
        // These four keys are put even when nothing applies: the helpers then return an empty
        // string, array or object.
        json.put(TAC, getTac(manager, context));
        json.put(TACS, getTacs(manager, context));
        json.put(MANUFACTURER_ID, getManufacturerId(manager, context));
        json.put(EUICC, euiccProperties(context));

        return json;
    }

    private static JSONObject euiccProperties(Context context) throws JSONException {
        JSONObject json = new JSONObject();

        // Below API 28 the returned object stays empty, so "supported" is absent rather than
        // false.
        if (Build.VERSION.SDK_INT >= 28) {
            json.put("supported", context.getPackageManager().hasSystemFeature("android.hardware.telephony.euicc"));
        }

        return json;
    }

    private static String getPhoneType(TelephonyManager manager) {
        int phoneType = manager.getPhoneType();

        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "gsm";
            case TelephonyManager.PHONE_TYPE_NONE:
                return "none";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "sip";
            default:
                // Any phone type not named above is passed to LogFormatter.formatId with the "id="
                // prefix instead of being mapped to a name.
                return LogFormatter.formatId(phoneType, "id=");
        }
    }

    /**
     * Manufacturer code of a CDMA device; before API 29 it is taken from the start of the MEID.
     */
    private static String getManufacturerId(TelephonyManager manager, Context context) {
        String manufacturerId = BLANK_STR;

        if (isPhoneTypeCdma(manager)) {
            if (Build.VERSION.SDK_INT >= 29) {
                manufacturerId = manager.getManufacturerCode();
            } else {
                String imei = getMeid(manager, context);

                // A MEID shorter than eight characters, including the blank one returned without
                // READ_PHONE_STATE, leaves the code blank.
                if (imei.length() >= MANUFACTURER_ID_LEN) {
                    manufacturerId = imei.substring(0, MANUFACTURER_ID_LEN);
                }
            }
        }

        // The null guard covers a null result from getManufacturerCode on API 29 and above.
        return manufacturerId == null ? BLANK_STR : manufacturerId;
    }

    /**
     * Read the TAC value of a GSM device. From API 29 it is read with getTypeAllocationCode,
     * before that it is taken from the start of the IMEI (if possible).
     */
    private static String getTac(TelephonyManager manager, Context context) {
        String tac = null;

        if (isPhoneTypeGsm(manager)) {
            if (Build.VERSION.SDK_INT >= 29) {
                tac = manager.getTypeAllocationCode();
            } else {
                // A null slot makes getImei read the default slot.
                String imei = getImei(manager, null, context);

                if (imei.length() >= TAC_LEN) {
                    tac = imei.substring(0, TAC_LEN);
                }
            }
        }

        return tac == null ? BLANK_STR : tac;
    }

    private static JSONArray getTacs(TelephonyManager manager, Context context) {
        JSONArray tacsJson = new JSONArray();

        if (isPhoneTypeGsm(manager)) {
            // One lookup runs for each slot index from 0 to count minus 1; for example, a dual-SIM
            // count of 2 queries slots 0 and 1.
            int simCount = manager.getPhoneCount();

            for (int i = 0; i < simCount; i++) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // On API 29 and above every slot adds an entry. Below that, slots with a short
                    // IMEI are skipped, so array positions need not match slot numbers.
                    tacsJson.put(manager.getTypeAllocationCode(i));
                } else {
                    String imei = getImei(manager, i, context);

                    if (imei.length() >= TAC_LEN) {
                        tacsJson.put(imei.substring(0, TAC_LEN));
                    }
                }
            }
        }

        return tacsJson;
    }

    /**
     * IMEI of a GSM device for the given slot, or of the default slot when slot is null.
     */
    private static String getImei(TelephonyManager manager, Integer slot, Context context) {
        String imei = null;

        // The call needs both a GSM phone type and the granted permission; failing either check,
        // or a SecurityException, yields the empty string.
        if (isPhoneTypeGsm(manager) && hasReadPhoneState(context)) {
            try {
                // API 26 and above use getImei; older levels use getDeviceId, the older way to
                // read the identifier.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (slot == null) {
                        imei = manager.getImei();
                    } else {
                        imei = manager.getImei(slot);
                    }
                } else {
                    if (slot == null) {
                        imei = manager.getDeviceId();
                    } else {
                        imei = manager.getDeviceId(slot);
                    }
                }
            } catch (SecurityException e) {
                // access denied: treated as no IMEI
            }
        }

        return imei == null ? BLANK_STR : imei;
    }

    /**
     * MEID of a CDMA device.
     */
    private static String getMeid(TelephonyManager manager, Context context) {
        String ret = null;

        // As with IMEI, getMeid is used from API 26 and getDeviceId below that, and any failure
        // yields the empty string.
        if (isPhoneTypeCdma(manager) && hasReadPhoneState(context)) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    ret = manager.getMeid();
                } else {
                    ret = manager.getDeviceId();
                }
            } catch (SecurityException e) {
                // access denied: treated as no MEID
            }
        }

        return ret == null ? BLANK_STR : ret;
    }

    private static boolean hasReadPhoneState(Context context) {
        // ContextCompat lets the check run on any API level; only PERMISSION_GRANTED counts as
        // true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The phone type is queried again on each call and never cached.
     */
    private static boolean isPhoneTypeGsm(TelephonyManager manager) {
        return manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM;
    }

    private static boolean isPhoneTypeCdma(TelephonyManager manager) {
        return manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
    }

}
