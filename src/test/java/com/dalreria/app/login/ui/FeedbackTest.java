/*
 * Runs the feedback screens against LoginServer. Each test starts the server, which resets the
 * app's static state and serves the stubs/backend data files, opens a screen in CommonActivity
 * through host, and uses waitFor for requests or views that arrive from network threads. Requests
 * are checked by their JSON parameters through server.last and server.all.
 */
package com.dalreria.app.login.ui;

import static com.dalreria.app.login.LoginServer.host;
import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.app.login.mvvm.repository.FeedbackRepostiory;
import com.dalreria.app.widget.EmptyLayout;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinolor.app.lib.network.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Feedback with pictures (through the picture grid and the upload service), its history and detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final LoginServer server = new LoginServer();

    @Before
    public void setUp() throws Exception {
        // Each test needs a fresh server, since start clears the user, router and activity state
        // that the app keeps in statics.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Takes the next started activity's intent off the application's queue; each call consumes
     * one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a shown text under view reads text. */
    private static boolean shows(View view, String text) {
        return LoginServer.text(view, text) != null;
    }

    @Test
    public void feedbackWithAPictureUploadsItThenSavesAndOpensTheRecords() throws Exception {
        CommonActivity host = host(FeedbackFragment.class, null);
        // The page's first load is done once its total request has reached the server.
        waitFor(() -> server.last("platform/feeds/getfeedbacktotal") != null);
        EditText text = host.findViewById(R.id.et_feedback);
        // Submitting stays disabled while the text is empty; four typed characters enable it and
        // set the counter to 4 of 200.
        assertFalse(host.findViewById(R.id.btn_feedback).isEnabled());
        text.setText("列表卡顿");
        assertTrue(host.findViewById(R.id.btn_feedback).isEnabled());
        assertEquals("字数：4/200", ((TextView) host.findViewById(R.id.tvContextMax)).getText().toString());
        // The second radio button picks the type that savefeedback must carry as seekType below.
        RadioButton advice = (RadioButton) ((ViewGroup) host.findViewById(R.id.rg_class)).getChildAt(1);
        advice.setChecked(true);

        // The grid's add tile opens the picker, whose answer fills the grid.
        RecyclerView grid = host.findViewById(R.id.recycler);
        // Before any pick the grid holds only its add tile, so its count is 1.
        assertEquals(1, grid.getAdapter().getItemCount());
        // The adapter's count is known at once, but child views appear only after a layout pass,
        // which waitFor lets run.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent picker = next();
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getAbsolutePath(), "image/png"));
        // The picker's result comes back as if it had returned the one picked picture under
        // picture.result.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture.result", picked));
        shadowOf(Looper.getMainLooper()).idle();
        // The picture plus the add tile make 2.
        assertEquals(2, grid.getAdapter().getItemCount());

        // The upload answer must be set before submitting, since the picture is uploaded first and
        // savefeedback carries its fileUrl as seekImg.
        server.answer("upload/file", 200, "", "{\"fileUrl\":\"" + server.base() + "files/a.png\",\"thumbnailUrl\":\"\"}");
        host.findViewById(R.id.btn_feedback).performClick();
        waitFor(() -> server.last("platform/feeds/savefeedback") != null);
        assertEquals(server.base() + "files/a.png", server.last("platform/feeds/savefeedback").getString("seekImg"));
        assertEquals("产品建议", server.last("platform/feeds/savefeedback").getString("seekType"));
        // After the success toast the text is cleared and the records screen is the next started
        // activity.
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());
        assertEquals(FeedbackOldFragment.class.getName(), next().getStringExtra(CommonActivity.FRAGMENT_NAME));
    }

    @Test
    public void recordsListByTypeAndARowOpensItsDetailWithReplies() {
        CommonActivity records = host(FeedbackOldFragment.class, null);
        waitFor(() -> server.last("platform/feeds/feedbacklist") != null);
        EmptyLayout all = records.findViewById(R.id.emptylayout);
        // The two rows come from the stubs/backend data files, since no answer was set for
        // feedbacklist.
        waitFor(() -> all.getListView().getChildCount() == 2);
        View first = all.getListView().getChildAt(0);
        assertEquals("楼盘：滨江花园", ((TextView) first.findViewById(R.id.tv_sale)).getText().toString());
        // The first row's new-reply mark shows until the row is clicked; the click also opens the
        // detail with the row's id, 11.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_new_back).getVisibility());
        first.performClick();
        assertEquals(View.GONE, first.findViewById(R.id.tv_new_back).getVisibility());
        Intent detail = next();
        assertEquals("11", detail.getStringExtra("memberSeekId"));

        // One list a type, each asked for once; the tabs switch between them.
        Set<String> types = new HashSet<>();
        // The set checks that every type was asked for, the empty one standing for all.
        server.all("platform/feeds/feedbacklist").forEach(p -> types.add(p.getString("seekType")));
        assertEquals(new HashSet<>(Arrays.asList("", "BUG", "产品建议", "吐槽", "其他")), types);
        // The activity's first fragment is the records screen, which holds one child fragment for
        // each tab.
        FeedbackOldFragment tabs = (FeedbackOldFragment) records.getSupportFragmentManager().getFragments().get(0);
        ((RadioButton) ((ViewGroup) records.findViewById(R.id.rg_class)).getChildAt(1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking tab 1 shows its list's fragment and hides the first one's.
        assertFalse(tabs.getFragments().get(1).isHidden());
        assertTrue(tabs.getFragments().get(0).isHidden());

        Bundle arguments = new Bundle();
        arguments.putString("memberSeekId", "11");
        // The detail opens as the row's click would open it, with memberSeekId 11 in its
        // arguments.
        CommonActivity page = host(FeedbackDetailFragment.class, arguments);
        waitFor(() -> "楼盘：滨江花园".equals(((TextView) page.findViewById(R.id.tv_bulid)).getText().toString()));
        // The stub detail has one reply and one picture.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_msg)).getAdapter().getItemCount());
        RecyclerView pictures = page.findViewById(R.id.recycler_img);
        assertEquals(1, pictures.getAdapter().getItemCount());
        waitFor(() -> pictures.getChildCount() == 1);
        ImageView tile = pictures.getChildAt(0).findViewById(R.id.fiv);
        // The served picture (stubs/backend/files/banner.png) replaces the placeholder, cropped by Glide to the tile.
        waitFor(() -> ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth() == tile.getWidth());

        // A 500 answer for the detail must show its msg in the empty layout and keep the content
        // hidden.
        server.answer("platform/feeds/feedbackinfo", 500, "反馈不存在", "null");
        CommonActivity missing = host(FeedbackDetailFragment.class, arguments);
        waitFor(() -> shows(missing.findViewById(R.id.emptylayout_show), "反馈不存在"));
        assertFalse(missing.findViewById(R.id.tv_bulid).isShown());
    }

    @Test
    public void anUploadWithNoFilesOrWithoutCompressionStillAnswers() throws Exception {
        List<String> answers = new ArrayList<>();
        CallBack answer = new CallBack() {
            @Override
            public void onNext(RxResult result) {
                answers.add((String) result.getResult());
            }

            @Override
            public void onError(ApiException e) {
                answers.add(e.getDisplayMessage());
            }
        };
        FeedbackRepostiory repository = new FeedbackRepostiory();
        // An empty file list answers through onError with a message, not through onNext.
        repository.upload(UploadType.IMAGE, new ArrayList<>(), null, true, answer);
        server.answer("upload/file", 200, "", "{\"fileUrl\":\"" + server.base() + "files/a.png\",\"thumbnailUrl\":\"\"}");
        File picture = File.createTempFile("shot", ".png");
        // The second call, with false as its fourth argument, uploads the empty temp file and
        // answers with the fileUrl from upload/file.
        repository.upload(UploadType.IMAGE, new ArrayList<>(Arrays.asList(picture.getAbsolutePath())), null, false, answer);
        // waitFor runs the main looper until both answers are in.
        waitFor(() -> answers.size() == 2);
        assertEquals(Arrays.asList("没有要上传的文件", server.base() + "files/a.png"), answers);
    }
}
