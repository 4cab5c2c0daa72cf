package com.velvafen.backup;

import com.velvafen.backup.utils.Config;
import com.jie.tool.util.LibConfig;

import org.robolectric.Robolectric;

import stubs.phone.CallLogProvider;
import stubs.phone.ContactsProvider;
import stubs.phone.MediaProvider;
import stubs.phone.SmsProvider;

/**
 * What the host and the tests do before the app runs: point the app's addresses at the service
 * stand-in and put the phone-data stand-ins in place of the phone's own providers.
 */
public class HostSetup {

    public static void pointAt(String baseUrl) {
        Config.BASE_URL = baseUrl;
        Config.PHONE_ADDRESS_URL = baseUrl + "callback?cmd=1059&callback=phone&phone=";
        LibConfig.PARAM_URL = baseUrl + "api/param";
    }

    public static void registerPhoneData() {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }
}
