package app.badge.ble.dialog.connect;

/**
 * The delayed show of a ConnectDialogHelper's dialog; it does nothing once the helper was
 * dismissed.
 */
public class ConnectDialogDismisser implements Runnable {
    public final ConnectDialogHelper helper;

    public ConnectDialogDismisser(ConnectDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (!helper.dismissed) {
            helper.dialog.show();
        }
    }
}
