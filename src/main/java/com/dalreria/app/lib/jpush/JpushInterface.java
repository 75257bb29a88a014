package com.dalreria.app.lib.jpush;

import android.content.Context;

/** What the app does with push events: a tapped notification, a new registration id. */
public interface JpushInterface {
    void OnClick(Context context, JpushMessage customMessage);

    void OnRegistrationChang(Context context, String registrationID);
}
