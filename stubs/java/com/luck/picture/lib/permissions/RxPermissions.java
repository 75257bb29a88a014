/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Asks for runtime permissions as an Observable: permissions already held answer at once, the
 * others go to the system's request through a headless fragment of the activity and answer when
 * the user has decided.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(p -> p.granted).toObservable();
    }

    /** One Permission per name, in order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                for (String name : permissions) {
                    emitter.onNext(new Permission(name, true, false));
                }
                emitter.onComplete();
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fm.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.ask(permissions, missing.toArray(new String[0]), emitter);
        });
    }

    /** The fragment whose permission request the system answers. */
    public static class RequestFragment extends Fragment {
        private int nextCode = 1;
        private final Map<Integer, Object[]> pending = new HashMap<>();

        void ask(String[] all, String[] missing, ObservableEmitter<Permission> emitter) {
            int code = nextCode++;
            pending.put(code, new Object[]{all, emitter});
            requestPermissions(missing, code);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Object[] request = pending.remove(requestCode);
            if (request == null) {
                return;
            }
            ObservableEmitter<Permission> emitter = (ObservableEmitter<Permission>) request[1];
            for (String name : (String[]) request[0]) {
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
            }
            emitter.onComplete();
        }
    }
}
