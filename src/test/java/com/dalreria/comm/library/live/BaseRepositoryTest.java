/*
 * Robolectric tests send BaseRepository requests to a MockWebServer and check the JSON they send,
 * how the answer envelope's code, msg, businessType and data are turned into results or
 * ApiExceptions, and how a view model posts answers when no callback is given. setUp logs in as
 * role 1 with the stub's URL as the adviser address and a token. The shared callBack collects
 * results and errors, and await polls the main looper until enough of them arrive. The answers
 * queued with answer are served in order, one per request. tearDown restores RxTool's context and
 * clears the cached header, since the encryption test replaces both.
 */
package com.dalreria.comm.library.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.libbase.R;
import com.dalreria.comm.library.application.BaseApplication;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.comm.library.utils.AESOperator;
import com.prinolor.app.lib.network.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.live.BaseListVo;
import org.prinolor.android.live.LoadState;
import org.prinolor.android.utils.RxTool;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Requests, the answer envelope and its codes, and how a view model posts what comes back. */
@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Results and errors are appended as answers are delivered; await counts both lists together.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<ApiException> errors = new ArrayList<>();
    private final CallBack callBack = new CallBack() {
        @Override
        public void onNext(RxResult result) {
            results.add(result.getResult());
        }

        @Override
        public void onError(ApiException e) {
            errors.add(e);
        }
    };

    /** A bean the server's data is parsed into. */
    public static class Person {
        public String name;
        public int age;
    }

    /** A view model whose repository is made from its type argument. */
    public static class PersonModel extends BaseViewModel<BaseRepository> {
        public PersonModel(Application application) {
            super(application);
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Logged in as role 1: requests go to the role's address from the system parameters.
        UserManager.getInstance().getUserInfo().character = 1;
        // The URL ends in "/", so a relative path such as "platform/person" reaches the stub as
        // "/platform/person".
        UserManager.getInstance().getSettingInfo().adviserReqAddress = server.url("/").toString();
        BaseApplication.getThisApplication().setToken("tok-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RxTool.init(RuntimeEnvironment.getApplication());
        JConstant.setHeardsVal(null);
    }

    private void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    /** Lets the request run on its thread, then delivers its answer on the main thread. */
    private void await(int answers) throws Exception {
        // The 20-second cap ends the wait silently, so a lost answer makes the later assertions
        // fail rather than hang.
        long end = System.currentTimeMillis() + 20_000;
        while (results.size() + errors.size() < answers && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Answers are delivered on the main looper, which Robolectric only runs when idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendPostPostsJsonWithTokenAndParsesDataIntoTheClassAsked() throws Exception {
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"Li\",\"age\":30}}");
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"name\":\"A\"},{\"name\":\"B\"}]}");
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":7}");
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"k\":1}}");
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"k\":2}}");
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":\"plain\"}");
        // Six answers are queued; each request is awaited before the next is sent, so answers and
        // results line up by index.
        BaseRepository repository = new BaseRepository();
        JSONObject params = new JSONObject();
        params.put("id", 5);
        repository.sendPost("platform/person", params, Person.class, callBack);
        await(1);
        repository.sendPost("platform/people", new JSONObject(), Person.class, callBack);
        await(2);
        // Asking for int.class yields the boxed 7.
        repository.sendPost("platform/count", new JSONObject(), int.class, callBack);
        await(3);
        // Asking for String.class when the data is an object yields its JSON text, {"k":1}.
        repository.sendPost("platform/text", new JSONObject(), String.class, callBack);
        await(4);
        repository.sendPost("platform/json", new JSONObject(), JSONObject.class, callBack);
        await(5);
        repository.getJsonObject().put("q", "x");
        // This overload sends the repository's shared parameters instead of its own.
        repository.sendPost("platform/raw", false, callBack);
        await(6);

        RecordedRequest first = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/platform/person", first.getPath());
        assertEquals("tok-1", first.getHeader("token"));
        assertEquals(5, JSONObject.parseObject(first.getBody().readUtf8()).getIntValue("id"));
        assertEquals("Li", ((Person) results.get(0)).name);
        assertEquals("B", ((Person) ((List<?>) results.get(1)).get(1)).name);
        assertEquals(7, results.get(2));
        assertEquals("{\"k\":1}", results.get(3));
        assertEquals(2, ((JSONObject) results.get(4)).getIntValue("k"));
        assertEquals("plain", results.get(5));
        // Skips the four middle requests to reach the sixth.
        for (int i = 0; i < 4; i++) {
            server.takeRequest(1, TimeUnit.SECONDS);
        }
        // The shared parameters go with the request made without its own, then start afresh.
        assertEquals("x", JSONObject.parseObject(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8()).getString("q"));
        assertTrue(repository.getJsonObject().isEmpty());
    }

    @Test
    public void errorCodesBecomeApiExceptionsAndAnExpiredTokenTellsTheListener() throws Exception {
        List<String> tokenOut = new ArrayList<>();
        BaseApplication.getThisApplication().setTokenOutListener((context, code, msg) -> tokenOut.add(code + msg));
        // A non-200 code becomes an ApiException carrying the code, msg, businessType and the data
        // text.
        answer("{\"code\":500,\"msg\":\"busy\",\"businessType\":\"goToChannelList\",\"data\":{\"isAlert\":1}}");
        answer("{\"code\":401,\"msg\":\"expired\",\"data\":null}");
        // An answer that is not JSON, and later a request to the shut-down server, both end as
        // errors with code 1.
        answer("not json");
        BaseRepository repository = new BaseRepository();
        repository.sendPost("a", new JSONObject(), Person.class, callBack);
        await(1);
        repository.sendPost("b", new JSONObject(), Person.class, callBack);
        await(2);
        repository.sendPost("c", new JSONObject(), Person.class, callBack);
        await(3);
        server.shutdown();
        repository.sendPost("d", new JSONObject(), Person.class, callBack);
        await(4);

        assertTrue(results.isEmpty());
        assertEquals(500, errors.get(0).getCode());
        assertEquals("busy", errors.get(0).getDisplayMessage());
        assertTrue(errors.get(0).getData().contains("isAlert"));
        assertEquals("goToChannelList", errors.get(0).getBusinessType());
        assertEquals(401, errors.get(1).getCode());
        // Only the 401 answer reaches the token-out listener, passed as code and msg.
        assertEquals("[401expired]", tokenOut.toString());
        assertEquals(1, errors.get(2).getCode());
        assertEquals(1, errors.get(3).getCode());
    }

    @Test
    public void viewModelPostsResultsByKeyAndStatesByDefault() throws Exception {
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"Li\"}}");
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"name\":\"A\"}]}");
        answer("{\"code\":200,\"msg\":\"saved\",\"data\":null}");
        answer("{\"code\":300,\"msg\":\"refused\",\"data\":null}");
        PersonModel model = new PersonModel(RuntimeEnvironment.getApplication());
        // The fragment name prefixes the keys: an object result is posted on "ScreenPerson" and a
        // list result on that key plus LIST_KEY.
        model.setFragmentName("Screen");
        List<LoadState> states = new ArrayList<>();
        model.getLoadState().observeForever(states::add);
        List<Object> posted = new ArrayList<>();
        model.<Person>putLiveBus("ScreenPerson").observeForever(posted::add);
        model.<BaseListVo<Person>>putLiveBus("ScreenPerson" + BaseViewModel.LIST_KEY).observeForever(posted::add);
        // No callback: the owning view model gets the answer.
        for (int i = 0; i < 4; i++) {
            // With a null callback, the answer goes to the view model that owns the repository.
            model.getMRepository().sendPost("p" + i, new JSONObject(), Person.class, null);
            long end = System.currentTimeMillis() + 20_000;
            // Each answer produces either one posted value or one load state, so the wait ends
            // once i + 1 have arrived.
            while (posted.size() + states.size() <= i && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        assertEquals("Li", ((Person) posted.get(0)).name);
        assertEquals("A", ((Person) ((BaseListVo<?>) posted.get(1)).data.get(0)).name);
        // A 200 answer with null data posts a SUCCESS state carrying its msg; a 300 answer posts
        // an ERROR state carrying the code and msg.
        assertEquals(LoadState.SUCCESS, states.get(0).type);
        assertEquals("saved", states.get(0).msg);
        assertEquals(LoadState.ERROR, states.get(1).type);
        assertEquals(300, states.get(1).code);
        assertEquals("refused", states.get(1).msg);
    }

    @Test
    public void uploadSendsEachFileAndJoinsTheirUrls() throws Exception {
        answer("{\"code\":200,\"msg\":\"\",\"data\":{\"fileUrl\":\"u1\",\"thumbnailUrl\":\"t1\"}}");
        answer("{\"code\":200,\"msg\":\"\",\"data\":{\"fileUrl\":\"u2\",\"thumbnailUrl\":\"t2\"}}");
        File a = File.createTempFile("first", ".jpg");
        File b = File.createTempFile("second", ".jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        List<String> paths = new ArrayList<>();
        paths.add(a.getPath());
        paths.add(b.getPath());
        // Two files are sent, the second empty; with two answers the callback gets one result, the
        // file URLs joined with a comma.
        new BaseRepository().uplaod(UploadType.IMAGE, paths, null, new StringBuffer(), callBack);
        await(1);

        assertEquals("u1,u2", results.get(0));
        RecordedRequest first = server.takeRequest(1, TimeUnit.SECONDS);
        // The first upload goes to UPLOAD_PATH as multipart form data naming the first file.
        assertEquals("/" + BaseRepository.UPLOAD_PATH, first.getPath());
        assertTrue(first.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(first.getBody().readUtf8().contains(a.getName()));
    }

    @Test
    public void theEncryptSettingSendsToTheFormalAddressWithTheHeaderInAes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // getBoolean reports true for is_encrypt and defers to the real resources for every other
        // id.
        Resources encrypted = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id == R.bool.is_encrypt || super.getBoolean(id);
            }
        };
        // The wrapper returns itself as the application context, so code reaching resources
        // through it sees the encrypted setting.
        RxTool.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return encrypted;
            }
        });
        // Clears the cached header so it is built again under the encrypt setting.
        JConstant.setHeardsVal(null);
        // With encryption on, requests go to the formal address, here under "/formal/".
        UserManager.getInstance().getSettingInfo().adviserFormalReqAddress = server.url("/formal/").toString();
        answer("{\"code\":200,\"msg\":\"ok\",\"data\":1}");
        new BaseRepository().sendPost("platform/count", new JSONObject(), int.class, callBack);
        await(1);

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/formal/platform/count", request.getPath());
        String header = request.getHeader("header");
        // The header travels as AES text, so "android" appears only after AESOperator.decrypt
        // turns it back into JSON.
        assertTrue(!header.contains("android"));
        assertEquals("android", JSONObject.parseObject(AESOperator.decrypt(header)).getString("platform"));
    }
}
