/*
 * Runs one Robolectric scenario through the badge path in order, with each step needing the one
 * before. A BadgeCardStub advertises, a tap in the settings list pairs and connects it, and the
 * test then checks the card's own fields, the service's foreground notification and the last
 * JavaScript evaluated in the workspace WebView. Recording and its stored detail need that
 * connection, the stop needs the reception saved by uploadBleDetail, and the unpair needs the
 * paired row. State passes through singletons (RecordManager, BleManagerImpl, YKSDK) and SpUtil,
 * and every wait goes through SdkTestSupport.await rather than fixed sleeps.
 */
package com.teldeto.audiolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.app.Notification;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.audiolib.activity.BadgeSettingsActivity;
import com.teldeto.audiolib.bean.ReceptionInfo;
import com.teldeto.audiolib.bean.RecordParams;
import com.teldeto.audiolib.db.DBAudioStore;
import com.teldeto.audiolib.service.YKAudioService;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.teldeto.ui.activity.XJActivity;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.ble.manager.BleManager;
import app.ble.manager.BleManagerImpl;
import app.common.ble.DeviceApi;
import app.device.list.DeviceListAdapter;
import audio.phone.record.RecordFacade;
import teldeto.BadgeCardStub;

/** The badge jobs behind the licence check, against the stand-in card: pairing, connect-time sync, status relay, battery, the page's badge queries, recording start and stop, details and unpairing, reconnection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeJobsTest {
    /**
     * The address the card advertises; later checks match it against the adapter items, the
     * selected mac, the stored pairings, the dialog text and the reception.
     */
    private static final String MAC = "11:22:33:44:55:66";
    /**
     * Started before each test and stopped after it.
     */
    private SdkTestSupport.Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startInitialized();
        // Done before any service or screen is built, so they start with Bluetooth on and the
        // location and scan/connect permissions already granted.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void pairConnectSyncRecordAndStopThroughTheCard() throws Exception {
        // The name given here comes back later as deviceName in the page's badge info.
        BadgeCardStub card = new BadgeCardStub(MAC, "Badge-01");
        card.advertise();
        // What the recording service does with the workspace open, once the licence check has passed.
        YKAudioService service = Robolectric.buildService(YKAudioService.class).create().get();
        // Only the WebView is kept: the test reads the last script evaluated into it and calls
        // bridge methods on it.
        DWebView web = Robolectric.buildActivity(XJActivity.class).setup().get().page.getWebView();
        // Registered before pairing, so the connection made by the tap reaches the service, whose
        // foreground notification is checked below.
        RecordManager.getInstance().initBleStatusListener2(service);
        // The client must be ready before the settings screen is built, or its list would have
        // nothing to show.
        SdkTestSupport.await("card client", () -> BleManagerImpl.getInstance().isReady());

        // The settings screen lists the advertised card; a tap pairs and connects it.
        BadgeSettingsActivity activity = Robolectric.buildActivity(BadgeSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl);
        DeviceListAdapter adapter = (DeviceListAdapter) list.getAdapter();
        SdkTestSupport.await("card listed", () -> adapter.items.stream().anyMatch(i -> i.device != null && MAC.equals(i.device.mac)));
        // Robolectric does not lay out a RecyclerView by itself; measuring and laying it out in a
        // 1080x1920 frame creates the child views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Takes the last laid-out child, which matches the last adapter item only while every item
        // fits in the frame.
        View row = list.getChildAt(adapter.items.size() - 1);
        row.performClick();
        // Connected means both that the adapter selected this MAC and that the service has posted
        // a foreground notification; the next line checks that notification's text.
        SdkTestSupport.await("connected", () -> MAC.equals(adapter.selectedMac) && shadowOf(service).getLastForegroundNotification() != null);
        assertEquals("工牌连接正常", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        SdkTestSupport.await("page told", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("xjxtPluginJs.ConnectBle"));
        // The sync counts as done once the card's recordMode is 2.
        SdkTestSupport.await("sync", () -> card.recordMode == 2);
        assertTrue(card.verified);
        // The card time is in seconds, so the phone clock is divided by 1000; for example, a phone
        // at 1,000,000,000 ms gives 1,000,000 s, and a card at 999,970 passes with a 30 s gap.
        assertTrue(Math.abs(card.cardTime - System.currentTimeMillis() / 1000) < 60);
        // containsAll ignores order and any extra commands the card received.
        assertTrue(card.received.containsAll(java.util.Arrays.asList(0x0150, 0x012B, 0x0109, 0x010F, 0x0130, 0x0118)));
        // The polled battery level shows in the list and reaches the page.
        SdkTestSupport.await("battery shown", () -> "87".equals(adapter.batteryLevel)
                && String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("notifyElectricity"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("87"));
        // The page asks for the badge's details; the answer comes back asynchronously.
        web.call("xjxtPlugin.getBleDeviceInfoWithCmds", "{\"data\":{\"cmds\":\"0,4,5,8\"},\"_dscbstub\":\"info\"}");
        SdkTestSupport.await("badge info", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("info("));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The script starts with "info(", five characters, and the argument ends before ".data);".
        // That argument's "data" field is itself a JSON string, so it is parsed twice; for
        // example, info({"data":"{\"0\":87}"}.data); yields {"0":87}.
        JSONObject badge = new JSONObject(new JSONObject(script.substring(5, script.indexOf(".data);"))).getString("data"));
        // The keys are the numbers requested in cmds "0,4,5,8", plus deviceName.
        assertEquals(87, badge.getInt("0"));
        assertEquals("XL-C1", badge.getString("4"));
        assertEquals("XLC1-000123", badge.getString("5"));
        assertEquals(2, badge.getInt("8"));
        assertEquals("Badge-01", badge.getString("deviceName"));

        // A badge recording starts on the card and its details are stored with the reception.
        RecordParams params = BaseUtils.gson.fromJson("{\"orgCode\":\"org01\",\"pid\":\"pid01\",\"signId\":\"S100\",\"gender\":1}", RecordParams.class);
        AtomicReference<String> file = new AtomicReference<>();
        // Only onMessage is used: it carries the recording file name, which the test waits for.
        new RecordFacade().connect(activity, "", new DeviceApi.DeviceListener() {
            public void onSuccess() { }
            public void onError(String s) { }
            public void onMessage(String s) { file.set(s); }
        });
        SdkTestSupport.await("recording file", () -> file.get() != null);
        assertEquals(BleManager.ConnectionState.RECORDING, BleManagerImpl.getInstance().getConnectionState());
        // The signId ties this reception to the later queryDevices call, and the MAC binds it to
        // the badge.
        ReceptionInfo info = new ReceptionInfo();
        info.signId = "S100";
        info.bleMac = MAC;
        AtomicReference<String> detail = new AtomicReference<>();
        // The test takes the detail JSON from the listener's onError.
        RecordManager.getInstance().uploadBleDetail(file.get(), new DeviceApi.DeviceListener() {
            public void onSuccess() { }
            public void onError(String s) { detail.set(s); }
            public void onMessage(String s) { }
        }, new JSONObject(), params, info, DBAudioStore.receptionInfoDao(activity));
        SdkTestSupport.await("detail", () -> detail.get() != null);
        JSONObject ble = new JSONObject(detail.get()).getJSONObject("bluetooth_recv_data");
        // device_id is the same serial that came back under key 5 of the badge info.
        assertEquals("XLC1-000123", ble.getString("device_id"));
        assertEquals(card.recordingFile, ble.getString("file_name"));
        assertEquals("records/org01/pid01/S100.mp3", ble.getString("oss_key"));

        // Ending the reception stops the card and removes the reception once the card confirms.
        AtomicReference<DeviceApi.ConnectType> type = new AtomicReference<>();
        // The callback receives the reception's connection type, which should be BLE because of
        // the MAC stored with it.
        RecordManager.getInstance().queryDevices("S100", type::set);
        // The stop is complete only when all three conditions hold: BLE reported, the card's
        // recordState back to 0 and the reception gone from the store.
        SdkTestSupport.await("stopped", () -> type.get() == DeviceApi.ConnectType.BLE && card.recordState == 0
                && DBAudioStore.receptionInfoDao(activity).getReceptionInfo("S100") == null);
        assertNull(card.recordingFile);

        // The paired row's settings icon opens the badge's details; cancelling the pairing disconnects and forgets it,
        // and the service relays the loss.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Looks up the paired row by type and MAC, because findViewHolderForAdapterPosition needs
        // the adapter position.
        for (int i = 0; i < adapter.items.size(); i++) {
            DeviceListAdapter.ListItem item = adapter.items.get(i);
            if (item.type == DeviceListAdapter.ItemType.PAIRED && MAC.equals(item.device.mac)) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_badge_settings).performClick();
            }
        }
        // Runs the queued main-thread work so the dialog fragment is added before it is looked up
        // by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BleDetailDialog");
        assertEquals(MAC, ((TextView) dialog.requireView().findViewById(R.id.tv_ble_mac)).getText().toString());
        dialog.requireView().findViewById(R.id.btn_cancel_pair).performClick();
        // Unpairing is confirmed three ways: the MAC is gone from the stored pairings, the service
        // has left the foreground, and the page received disConnectBle.
        SdkTestSupport.await("unpaired", () -> !SpUtil.INSTANCE.decodeString(SpUtil.KEY_PAIRED_BLE).contains(MAC)
                && shadowOf(service).isForegroundStopped()
                && String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("disConnectBle"));

        // The page's reconnect for an unfinished reception reaches the SDK and stops at the licence check.
        List<Integer> errors = new CopyOnWriteArrayList<>();
        YKSDK.getINSTANCE().addErrorListener((code, msg) -> errors.add(code));
        // The page sends the signId with the x_ prefix, as in the other page calls.
        web.call("xjxtPlugin.reconnectionBle", "{\"data\":{\"signId\":\"x_S100\"},\"_dscbstub\":\"cb\"}");
        SdkTestSupport.await("licence refusal", () -> errors.contains(ErrorCode.PROJECT_NO_AUTH.val));
    }
}
