/*
 * Stand-in for the recording badge card (a Bluetooth LE device that can't be had here). Through Robolectric's
 * Bluetooth shadows it advertises the card service, accepts the GATT connection, and answers each request frame of
 * the card protocol ("AICD_" + [op lo, op hi, flag, 0, len, body] + CR LF on the write characteristic) with a reply
 * frame on the notify characteristic ("AICD_" + [op lo, op hi, flags, error, len, data] + CR LF), split into
 * 20-byte notifications as over a default MTU: each continuation repeats HEAD and the 5-byte header, the last ends
 * with CR LF. It keeps a card's state: record state, mode, clock, battery, identity and the current file.
 */
package teldeto;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class BadgeCardStub {
    public static final UUID SERVICE = UUID.fromString("0000b3ff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000d6c9-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000d1c9-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] HEAD = "AICD_".getBytes(StandardCharsets.US_ASCII);
    private static final int NOTIFICATION_SIZE = 20;

    public final String mac;
    public final BluetoothDevice device;
    /** The op codes received, in order. */
    public final List<Integer> received = Collections.synchronizedList(new ArrayList<>());
    public volatile int recordState;
    public volatile int recordMode = 1;
    public volatile int battery = 87;
    public volatile int cardTime = (int) (System.currentTimeMillis() / 1000) - 3600;
    public volatile boolean verified;
    public volatile String recordingFile;
    public String deviceType = "XL-C1";
    public String deviceId = "XLC1-000123";
    public String firmware = "1.0.7";
    public String protocol = "1.1.4";

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    /** The link's loss is reported once per connection, as the stack does: a second disconnect reports nothing. */
    private boolean down;

    public BadgeCardStub(String mac, String name) {
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** Advertises the card service: running scans and every later one find the card. */
    public void advertise() {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xFF, (byte) 0xB3}, 0, 7);
        adv.write(name.length + 1);
        adv.write(0x09);
        adv.write(name, 0, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -50, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        // Each registered callback gets the result whatever ScanFilter its scan was started with,
        // while on a device the stack delivers only results that match the app's filters.
        for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        down = false;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        // Only these four callbacks reach the app; any other callback the shadow issues stops at
        // this wrapper, whose BluetoothGattCallback defaults do nothing, so the app sees no MTU,
        // read or RSSI callback from this card as it would from a device's stack.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (down) {
                        return;
                    }
                    down = true;
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                // The reply notifications are sent on the same thread, right after the app's write
                // callback and before this method returns, whereas a device's stack delivers
                // notifications later on its own binder thread, apart from the write callback.
                if (WRITE.equals(c.getUuid())) {
                    receive(c.getValue());
                }
            }
        });
        // The link comes up on another thread once the method that asked for the connection has returned, as the
        // stack reports a link well after the connect call.
        Thread caller = Thread.currentThread();
        StackTraceElement[] frames = caller.getStackTrace();
        int deepest = 0;
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].getMethodName().equals("connectGatt")) {
                deepest = i;
            }
        }
        StackTraceElement requester = frames[Math.min(deepest + 1, frames.length - 1)];
        new Thread(() -> {
            while (Arrays.stream(caller.getStackTrace()).anyMatch(f -> f.getClassName().equals(requester.getClassName())
                    && f.getMethodName().equals(requester.getMethodName()))) {
                SystemClock.sleep(10);
            }
            shadow.notifyConnection(mac);
        }, "badge-card-link").start();
    }

    private void receive(byte[] frame) {
        if (frame.length < HEAD.length + 7 || !Arrays.equals(Arrays.copyOf(frame, HEAD.length), HEAD)
                || frame[frame.length - 2] != 0x0D || frame[frame.length - 1] != 0x0A) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(frame, HEAD.length, frame.length - 2);
        int op = (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8;
        byte[] body = Arrays.copyOfRange(payload, 5, 5 + (payload[4] & 0xFF));
        received.add(op);
        byte[] data = new byte[0];
        int error = 0;
        switch (op) {
            case 0x0150:
                byte[] expected = new byte[6];
                String[] parts = mac.split(":");
                for (int i = 0; i < 6; i++) {
                    expected[i] = (byte) (Integer.parseInt(parts[5 - i], 16) ^ 0xA5);
                }
                verified = Arrays.equals(expected, body);
                error = verified ? 0 : 1;
                break;
            case 0x012B:
                data = new byte[]{(byte) recordState};
                break;
            case 0x0109:
                data = new byte[]{(byte) cardTime, (byte) (cardTime >> 8), (byte) (cardTime >> 16), (byte) (cardTime >> 24)};
                break;
            case 0x010F:
                cardTime = (body[0] & 0xFF) | (body[1] & 0xFF) << 8 | (body[2] & 0xFF) << 16 | (body[3] & 0xFF) << 24;
                break;
            case 0x0130:
                data = new byte[]{(byte) recordMode};
                break;
            case 0x0118:
                recordMode = body[0];
                break;
            case 0x0103:
                data = new byte[]{(byte) battery};
                break;
            case 0x0101:
                data = deviceType.getBytes(StandardCharsets.UTF_8);
                break;
            case 0x0102:
                data = deviceId.getBytes(StandardCharsets.UTF_8);
                break;
            case 0x0105:
                data = firmware.getBytes(StandardCharsets.UTF_8);
                break;
            case 0x010E:
                data = protocol.getBytes(StandardCharsets.UTF_8);
                break;
            case 0x0112:
                recordState = 1;
                recordingFile = "REC_" + cardTime + ".opus";
                break;
            case 0x0135:
                if (recordingFile == null) {
                    error = 2;
                } else {
                    data = recordingFile.getBytes(StandardCharsets.UTF_8);
                }
                break;
            case 0x0113:
                recordState = 0;
                recordingFile = null;
                break;
            case 0x0137:
                recordState = body.length > 0 && body[0] == 1 ? 2 : 1;
                break;
            default:
                error = 1;
        }
        reply(op, error, data);
    }

    private void reply(int op, int error, byte[] data) {
        byte[] header = {(byte) op, (byte) (op >> 8), (byte) (error == 0 ? 0 : 1), (byte) error, (byte) data.length};
        int room = NOTIFICATION_SIZE - HEAD.length - header.length;
        int offset = 0;
        do {
            int remaining = data.length - offset;
            boolean last = remaining <= room - 2;
            int n = last ? remaining : Math.min(room, remaining - 1);
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(HEAD, 0, HEAD.length);
            packet.write(header, 0, header.length);
            packet.write(data, offset, n);
            if (last) {
                packet.write(0x0D);
                packet.write(0x0A);
            }
            offset += n;
            // A notification goes out whether or not the app has written the CCCD descriptor,
            // whereas a GATT server notifies only once the client has enabled notifications
            // through that descriptor.
            notify.setValue(packet.toByteArray());
            app.onCharacteristicChanged(gatt, notify);
        } while (offset < data.length);
    }
}
