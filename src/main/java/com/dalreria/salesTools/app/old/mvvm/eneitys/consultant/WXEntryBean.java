/*
 * Serializable holder for a ShowMapBean and a ShareMapBean in public fields.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class WXEntryBean implements Serializable {
    public ShowMapBean showMap;
    public ShareMapBean shareMap;
}
