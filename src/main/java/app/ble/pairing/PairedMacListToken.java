/*
 * Supplies the List<String> generic type Gson needs to parse stored paired MACs.
 */
package app.ble.pairing;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PairedMacListToken extends TypeToken<List<String>> {
    public PairedMacListToken(PairingViewModel pairingViewModel) {
    }
}
