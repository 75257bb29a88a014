/* Stand-in for the native licence library behind AuthManager (libxsdj-lib.so, which can't be had), as a Robolectric shadow of its native methods: like a licence server that always refuses, it never reports the SDK started, opens no recording kind, keeps no start params and drops what is saved to it. */
package teldeto;

import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.util.AuthManager;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AuthManager.class)
public class ShadowAuthManager {

    /** Replaces the library load: the one instance is made as the real static block makes it. */
    @Implementation
    protected static void __staticInitializer__() {
        AuthManager.sINSTANCE = new AuthManager();
    }

    @Implementation
    protected boolean isStartUp() {
        return false;
    }

    @Implementation
    protected int getXjType() {
        return AuthManager.XJ_TYPE_NONE;
    }

    @Implementation
    protected StartParams getStartParams(boolean clean) {
        return null;
    }

    @Implementation
    protected void clean(Application context) {
    }

    @Implementation
    protected void saveStartParams(String orgCode, String pid, String sellId, String appKey, int type,
                                   String ossBucket, String ossEndpoint, String autoUrl, String accessToken) {
    }

    @Implementation
    protected void saveXjType(boolean acxj, boolean zxxj) {
    }

    @Implementation
    protected void saveXjTypeAC(boolean acxj) {
    }

    @Implementation
    protected void saveXjTypeZX(boolean zxxj) {
    }
}
