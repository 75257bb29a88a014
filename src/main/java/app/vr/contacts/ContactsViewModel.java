/*
 * Backs a screen that writes a contact list into the device address book and starts a session on a
 * badge. startRecognition connects through the reflected record manager. On success it clears the
 * static contactsSyncEnabled flag and arms a 15-second timeout that completes the caller's handler
 * with an empty uploadUrl. An error or that timeout sets the flag again, and while it is cleared,
 * new starts return at once. Network availability and BLE status events feed a field and LiveData,
 * and onCleared detaches both listeners and cancels the timeout.
 */
package app.vr.contacts;

import app.common.ble.DeviceApi;
import app.common.ui.ConfigManager;
import app.common.ui.ContactsExecutor;
import app.common.ui.NetworkMonitor;
import app.common.ui.ToastUtil;

import app.lib.feature.media.audio.AudioRecordManager;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.BleStatus;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.library.dsbridge.CompletionHandler;
import com.zalrevio.ykxjlib.library.event.Subscribe;
import com.zalrevio.ykxjlib.library.event.ThreadMode;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.net.model.VrCallNumResult;

import java.util.List;

import timber.log.Timber;

public class ContactsViewModel extends AndroidViewModel implements NetworkMonitor.AvailabilityListener {
    public final MutableLiveData<Pair<String, Double>> progressLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<VrCallNumResult.VrCallNumBean>> contactsLiveData = new MutableLiveData<>();
    /**
     * Posts "s" when a start connects and "e" on an error or timeout.
     */
    public final MutableLiveData<String> uploadStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> connectedLiveData = new MutableLiveData<>();
    /**
     * Pairs whether the BLE status reported success with its MAC.
     */
    public final MutableLiveData<Pair<Boolean, String>> bleStatusLiveData = new MutableLiveData<>();
    public final Application application;
    public final StartParams startParams;
    /**
     * Holds the last value from the network monitor. It stays false until the first callback, and
     * below Lollipop no listener is added, so it never changes.
     */
    public boolean networkConnected;
    /**
     * Cleared while a start is pending; set again once it finishes or times out.
     */
    public static volatile boolean contactsSyncEnabled = true;

    public ContactsViewModel(Application application) {
        super(application);
        this.application = application;

        // Registration and the removal in onCleared use the same version check, so they stay
        // paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkMonitor.getInstance(application).addListener(this);
        }

        // Needed for onBleStatus to receive events; onCleared unregisters.
        XJEventBus.getDefault().register(this);

        startParams = ConfigManager.loadStartParams(this.application);
    }

    /**
     * Fires when the badge has not answered a start request in time.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the CompletionHandler stored by onSuccess. Completing it with an empty
            // uploadUrl JSON keeps the caller from waiting forever.
            ToastUtil.showShort(YKSDK.getApplication(), "工牌暂无响应，请重试~");
            ((CompletionHandler<String>) msg.obj).complete("{\"uploadUrl\":\"\"}");
            uploadStatusLiveData.postValue("e");
            setContactsSyncEnabled(true);
        }
    };

    public void enqueueContacts(List<VrCallNumResult.VrCallNumBean> list) {
        if (ContactsExecutor.instance == null) {
            ContactsExecutor.instance = new ContactsExecutor();
        }
        // Runs the provider queries and inserts on the shared executor rather than on the caller's
        // thread.
        ContactsExecutor.executor.execute(() -> syncContacts(list));
    }

    /**
     * Inserts each contact, or updates the name of one that already has the number.
     */
    private void syncContacts(List<VrCallNumResult.VrCallNumBean> list) {
        // Names the worker thread so its log lines can be told apart.
        Thread.currentThread().setName("operate-contacts");

        for (VrCallNumResult.VrCallNumBean contacts : list) {
            Context context = getApplication();
            String phoneName = contacts.phone_name;
            String phoneNum = contacts.phone_num;
            Cursor cursor = null;
            long rawContactId = 0;
            try {
                // Matches data rows whose phone number equals phoneNum exactly. Only the first
                // match's raw contact id is used, and 0 means no match.
                cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.RAW_CONTACT_ID},
                        ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                        new String[]{phoneNum},
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    Timber.i("name=" + cursor.getString(0) + "," + cursor.getLong(1) + " , phoneNum = " + phoneNum);
                    rawContactId = cursor.getLong(1);
                }
            } catch (Exception e) {
                // A failed query leaves rawContactId at 0, which sends the contact down the insert
                // path.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            Timber.d("insertOrReplaceContact: rawContactId = %s", rawContactId);
            ContentValues values = new ContentValues();

            // Insert path: an empty raw contact row is created first, and its id then links a name
            // row and a mobile phone row.
            if (rawContactId == 0) {
                Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
                // parseId reads the trailing id of the returned uri; for example,
                // .../raw_contacts/42 gives 42.
                long contactId = ContentUris.parseId(context.getContentResolver().insert(uri, values));
                uri = Uri.parse("content://com.android.contacts/data");
                values.put("raw_contact_id", contactId);
                values.put("mimetype", "vnd.android.cursor.item/name");
                // For the name mimetype, data2 is the given-name column.
                values.put("data2", phoneName);
                context.getContentResolver().insert(uri, values);
                values.clear();

                values.clear();
                // The phone row reuses the data uri. data1 holds the number and data2 its type.
                values.put("raw_contact_id", contactId);
                values.put("mimetype", "vnd.android.cursor.item/phone_v2");
                values.put("data1", phoneNum);
                values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                context.getContentResolver().insert(uri, values);
            } else {
                // Update path: only the given name in the existing name row changes, and the phone
                // row stays as it is.
                ContentValues values2 = new ContentValues();
                values2.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, phoneName);
                YKSDK.getApplication().getContentResolver()
                        .update(ContactsContract.Data.CONTENT_URI,
                                values2,
                                "raw_contact_id=? and mimetype=?",
                                new String[]{
                                        String.valueOf(rawContactId),
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                                });
            }
        }
    }

    public boolean isAudioRecording() {
        return AudioRecordManager.getInstance().isRecording();
    }

    public void startRecognition(String macAddress, CompletionHandler<String> completionHandler) {
        // While a start awaits its timeout, new requests are dropped without completing their
        // handler.
        if (!contactsSyncEnabled) {
            return;
        }

        // A denied storage permission is only logged; the connect still goes ahead.
        if (ContextCompat.checkSelfPermission(YKSDK.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            Timber.e("WRITE_EXTERNAL_STORAGE permission is denied");
        }

        // Uses the reflected delegate directly rather than the wrapper's own methods.
        AudioRecordManager.getInstance().recordManager.connect(application, macAddress, new DeviceApi.DeviceListener() {
            @Override
            public void onError(String error) {
                Timber.d("startFinish() called with: result = [" + error + "]");
                // Cancels a pending timeout so that it cannot complete the same handler a second
                // time.
                timeoutHandler.removeCallbacksAndMessages(null);
                setContactsSyncEnabled(true);

                // An empty error leaves the handler uncompleted, though the status still becomes
                // "e".
                if (!TextUtils.isEmpty(error)) {
                    completionHandler.complete(error);
                }

                uploadStatusLiveData.postValue("e");
            }

            @Override
            public void onMessage(String messages) {

            }

            @Override
            public void onSuccess() {
                uploadStatusLiveData.postValue("s");
                setContactsSyncEnabled(false);

                // obtainMessage ties the message to timeoutHandler. Carrying the handler in obj
                // lets handleMessage complete it after 15000 ms unless an error removes the
                // message first.
                Message msg = timeoutHandler.obtainMessage();
                msg.obj = completionHandler;
                timeoutHandler.sendMessageDelayed(msg, 15000);
            }
        });
    }

    public void startListening(String macAddress, DeviceApi.TypeListener typeListener) {
        // When offline, this only posts false; the device query still runs.
        if (!networkConnected) {
            connectedLiveData.postValue(false);
        }
        AudioRecordManager.getInstance().recordManager.queryDevices(macAddress, typeListener);
    }

    @Override
    public void onAvailabilityChanged(boolean connect) {
        Timber.d("onNetworkConnect() called with: connect = [" + connect + "]");
        networkConnected = connect;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleStatus(BleStatus status) {
        // The subscription already delivers on the main thread, yet postValue still defers the
        // update to a later main-thread pass.
        bleStatusLiveData.postValue(new Pair<>(status.isSuccess(), status.getMac()));
    }

    @Override
    public void onCleared() {
        super.onCleared();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removes itself from the monitor's list directly; a null list means there is nothing
            // to remove.
            List<NetworkMonitor.AvailabilityListener> listeners = NetworkMonitor.getInstance(application).listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }

        XJEventBus.getDefault().unregister(this);
        // Drops a pending timeout so that it cannot complete a handler or post status after the
        // view model is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private static void setContactsSyncEnabled(boolean enabled) {
        contactsSyncEnabled = enabled;
    }

}
