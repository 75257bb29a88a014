/*
 * Robolectric tests of the IM chat and chat-list screens, driven through ImServiceImpl. Switching
 * users rewrites the account and signature of the merchant that UserManager returns, then calls
 * loginIm. Work runs on the main looper, which the helpers idle after each step. click lays the
 * window out at a fixed 480×800, finds the view by its text and clicks its nearest ancestor that
 * has a click listener. What one account sends is checked from the other account after a second
 * login.
 */
package com.dalreria.salesTools.app.old.ui.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean;
import com.dalreria.salesTools.app.old.services.ImServiceImpl;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.ReportFragment;
import com.dalreria.salesTools.app.old.utils.UserManager;
import com.luck.picture.lib.PictureSelectorActivity;
import com.renlalio.lib_timim.tim.TIMChatViewManager;
import com.renlalio.lib_timim.tim.TimChatView;
import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.face.RecentEmojiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** The IM jobs through the chat list and chat screens, two users taking turns on the in-memory IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single service is shared by all the logins within a test.
     */
    private final ImServiceImpl service = new ImServiceImpl();

    /**
     * Runs every task due on the main looper, so callbacks and posted UI updates take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * operatorName becomes the account plus a suffix, which is the name the other end's chat list
     * shows. The one-element array lets the callback write a result. The result stays false if the
     * callback never runs.
     */
    private boolean login(String account, String sig) {
        MerchantBean merchant = UserManager.getInstance().getMerchantBean();
        merchant.tencntImAccount = account;
        merchant.userSig = sig;
        merchant.operatorName = account + "名";
        boolean[] result = {false};
        service.loginIm(data -> result[0] = data);
        idle();
        return result[0];
    }

    /**
     * startFragment only records the intent; started() builds the activity from it.
     */
    private Activity open(Class<?> fragment, Bundle args) {
        RxFragmentUtil.startFragment(app, fragment, args);
        return started();
    }

    private Activity started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * The peer's display name follows the same suffix rule as login, so lists and headers can be
     * found by text.
     */
    private Activity chat(String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("uName", uid + "名");
        return open(ChatFragment.class, args);
    }

    private static View byText(View v, String text) {
        return LoginServer.text(v, text);
    }

    /**
     * Laid out first so the view tree exists before the search. The text usually sits in a child
     * of the clickable item, so the loop climbs to the first ancestor with a listener; if none has
     * one, the topmost view is clicked.
     */
    private static void click(View root, String text) {
        layout(root);
        View v = byText(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    private static void layout(View root) {
        idle();
        // Exact measure specs give a fixed 480×800 layout, so lists bind their visible rows before
        // views are searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        idle();
    }

    private static void send(Activity a, String text) {
        ((TimChatView) a.findViewById(R.id.timChatView)).getImChatLayout().getInputLayout().getInputText().setText(text);
        click(a, "发送");
    }

    private static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        layout(root);
        return byText(root, text) != null;
    }

    /**
     * Gives -1 if the count callback never answers.
     */
    private long unread() {
        long[] count = {-1};
        service.getTotalUnreadMessageCount(data -> count[0] = data);
        idle();
        return count[0];
    }

    @Test
    public void aSentMessageShowsInTheChatAndUnreadInTheOtherEndsListUntilOpened() {
        assertTrue(login("im_a1", "sig-a1"));
        Activity chat = chat("im_b1");
        send(chat, "你好");
        assertTrue(shows(chat, "你好"));

        assertTrue(login("im_b1", "sig-b1"));
        // Switching to the receiver shows one unread message, also drawn as a "1" badge in the
        // list.
        assertEquals(1, unread());
        Activity list = open(IMChatListFragment.class, null);
        assertTrue(shows(list, "im_a1名"));
        assertTrue(shows(list, "你好"));
        assertTrue(shows(list, "1"));

        click(list, "im_a1名");
        // Clicking the conversation starts the chat, which reads the message and clears the unread
        // count. The still-open list then drops its badge.
        Activity opened = started();
        assertTrue(shows(opened, "你好"));
        assertEquals(0, unread());
        assertFalse(shows(list, "1"));
    }

    @Test
    public void gifFaceAndLinkCardAreSentAsCustomMessagesAndDrawnAtTheOtherEnd() {
        assertTrue(login("im_a2", "sig-a2"));
        Activity chat = chat("im_b2");
        // Opens the face panel, switches to the animated set and taps one face. A link card is
        // then sent directly through TIMChatViewManager.
        click(chat, "表情");
        click(chat, "动图");
        click(chat, "like");
        TIMChatViewManager.sendLink(((TimChatView) chat.findViewById(R.id.timChatView)).getImChatLayout(), "李四", "u9", null, null);
        idle();

        assertTrue(login("im_b2", "sig-b2"));
        Activity other = chat("im_a2");
        // The receiving end draws both custom messages: the link card's texts and the gift icon.
        assertTrue(shows(other, "李四的个人主页"));
        assertTrue(shows(other, "看看Ta分享的好东西"));
        assertNotNull(other.findViewById(R.id.iv_gift_icon));
    }

    @Test
    public void recentEmojiKeepTheFourteenLastUsedNewestFirst() {
        assertTrue(login("im_a3", "sig-a3"));
        Activity chat = chat("im_b3");
        click(chat, "表情");
        shows(chat, "全部表情");
        RecyclerView grid = null;
        for (View v : chat.getWindow().getDecorView().getTouchables()) {
            // Takes the touchable whose parent list has at least 16 items; if several match, the
            // last one wins.
            if (v.getParent() instanceof RecyclerView && ((RecyclerView) v.getParent()).getAdapter().getItemCount() >= 16) {
                grid = (RecyclerView) v.getParent();
            }
        }
        assertNotNull(grid);
        // The last 16 items are faces, and anything before them is a header. For example, 20 items
        // give header 4, and the loop taps positions 4 to 18.
        int header = grid.getAdapter().getItemCount() - 16;
        for (int i = 0; i < 15; i++) {
            // findViewHolderForAdapterPosition gives only bound holders, so each position is
            // scrolled to and laid out before it is tapped.
            grid.scrollToPosition(header + i);
            shows(chat, "全部表情");
            grid.findViewHolderForAdapterPosition(header + i).itemView.performClick();
        }
        List<Emoji> recent = RecentEmojiManager.make(app).getCollection("recentFace");
        // Fifteen faces are tapped but only fourteen are kept. The newest is first, and it is the
        // one typed last into the input.
        assertEquals(14, recent.size());
        String typed = ((TimChatView) chat.findViewById(R.id.timChatView)).getImChatLayout().getInputLayout().getInputText().getText().toString();
        assertTrue(typed.endsWith(recent.get(0).getFilter()));
    }

    /** Opens the face panel of chat and gives its grid of all emoji, laid out. */
    private static RecyclerView emojiGrid(Activity chat) {
        click(chat, "表情");
        layout(chat.getWindow().getDecorView());
        // The grid is the grandparent of its all-faces label.
        return (RecyclerView) byText(chat.getWindow().getDecorView(), "全部表情").getParent().getParent();
    }

    @Test
    public void anEmojiTappedInTheGridLeadsTheRecentRowAtOnce() {
        assertTrue(login("im_a7", "sig-a7"));
        // A first chat taps one face to seed the recent row, then a new chat screen is opened.
        emojiGrid(chat("im_b7")).findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity chat = chat("im_b7");
        RecyclerView grid = emojiGrid(chat);
        grid.scrollToPosition(1);
        layout(chat.getWindow().getDecorView());
        View tapped = grid.findViewHolderForAdapterPosition(1).itemView;
        tapped.performClick();
        grid.scrollToPosition(0);
        layout(chat.getWindow().getDecorView());
        RecyclerView recent = ((View) byText(chat.getWindow().getDecorView(), "最近使用").getParent()).findViewById(R.id.recyclerView);
        View first = recent.findViewHolderForAdapterPosition(0).itemView;
        // assertSame requires the recent row to reuse the tapped face's Bitmap instance.
        assertSame(icon(tapped), icon(first));
    }

    private static Bitmap icon(View face) {
        return ((BitmapDrawable) ((ImageView) face.findViewById(R.id.face_image)).getDrawable()).getBitmap();
    }

    @Test
    public void aPictureFromThePickerAndOneFromTheCameraAreSentToTheChat() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "room.png"))) {
            // Writes a file with only the PNG signature bytes, so the picker has one image to
            // list.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        assertTrue(login("im_a4", "sig-a4"));
        Activity chat = chat("im_b4");
        click(chat, "更多");
        click(chat, "相册");
        Intent pick = shadowOf(app).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) byType(picker.getWindow().getDecorView(), RecyclerView.class);
        layout(picker.getWindow().getDecorView());
        grid.getChildAt(0).performClick();
        // The done button's label counts the selection out of its limit of nine.
        click(picker, "完成(1/9)");
        // The picker's result is handed back to the chat, which sends the picture.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Capture";
        // Registers an app for ACTION_IMAGE_CAPTURE so that the capture intent resolves to an
        // activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        click(chat, "拍照");
        Intent shoot = shadowOf(app).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(PictureSelectorActivity.class, shoot).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes JPEG signature bytes at DCIM/Camera under the output URI's last path segment, so
        // a photo exists when the capture returns with null data.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + photo.getLastPathSegment()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(chat).receiveResult(shoot, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        idle();

        assertTrue(login("im_b4", "sig-b4"));
        // Both pictures arrive unread, and the list shows the image placeholder as the last
        // message.
        assertEquals(2, unread());
        Activity list = open(IMChatListFragment.class, null);
        assertTrue(shows(list, "[图片]"));
    }

    /**
     * Depth-first search that gives the first view of the type, or null when none matches.
     */
    private static View byType(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void audioCallEntrySaysTheCallServiceIsMissingAndReportOpensTheReportScreen() {
        assertTrue(login("im_a5", "sig-a5"));
        Activity chat = chat("im_b5");
        click(chat, "更多");
        click(chat, "语音通话");
        // The voice-call entry only shows a toast that names the peer.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("im_b5"));

        chat.findViewById(R.id.ivMore).performClick();
        idle();
        // The more button opens a popup window; its report item opens ReportFragment with the peer
        // as toUserCID.
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "举报");
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportFragment.class.getName(), report.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("im_b5", report.getStringExtra("toUserCID"));
    }

    @Test
    public void loginWithoutSignatureFailsAndASendToABlockingUserFails() {
        // A login with an empty signature fails.
        assertFalse(login("im_a6", ""));

        assertTrue(login("im_b6", "sig-b6"));
        // The receiver blocks the sender before the sender logs in again. The send then fails in
        // the chat and in a toast.
        service.addBlackList("im_a6");
        idle();
        assertTrue(login("im_a6", "sig-a6"));
        Activity chat = chat("im_b6");
        send(chat, "在吗");
        assertTrue(shows(chat, "发送失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
    }
}
