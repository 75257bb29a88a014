package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalreria.polyproperty.app.wxapi.WXEntryActivity;
import com.dalreria.app.login.LoginServer;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Sharing the building poster, the personal card and a goods card. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends AdviserScreens {

    /** Taps the share sheet's option labelled label. */
    private static void pick(Activity screen, String label) {
        LoginServer.text(screen.getWindow().getDecorView(), label).performClick();
        settle();
    }

    /** The poster: 发送给朋友 hands WeChat the poster's link; WeChat's answer records the share. */
    @Test
    public void posterGoesToWeChatAndItsShareIsRecorded() throws Exception {
        List<Object> sent = new ArrayList<>();
        recordWeChat(sent);
        CommonActivity screen = open(ShareFragment.class, "shareType", 0);
        // the card upload belongs to the card alone (it casts the page to a card)
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_upCard).getVisibility());
        click(screen, R.id.share);
        pick(screen, "发送给朋友");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(backend.base + "share/building?projectId=9001&adviserId=9001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        answer.onResp(new SendMessageToWX.Resp());
        waitFor(() -> backend.count("adviser/home/homeinfo/sharebuildingbook") > 0);
        assertNotEquals(0, backend.count("adviser/home/homeinfo/sharebuildingbook"));
    }

    /** The card, from the acquisition screen's card row: a picked background is uploaded and its address saved as the card's. */
    @Test
    public void cardBackgroundIsUploadedAndSaved() throws Exception {
        CommonActivity acquisition = open(ShareCustomFragment.class);
        click(acquisition, R.id.layout_card);
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, shadowOf(acquisition).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("个人名片", text(screen, R.id.tv_title));
        click(screen, R.id.tv_upCard);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File picture = File.createTempFile("card", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getAbsolutePath(), "image/png"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture.result", picked));
        waitFor(() -> backend.count("adviser/home/homeinfo/uploadimg") == 1);
        String saved = backend.lastParams("adviser/home/homeinfo/uploadimg").get("imgUrl");
        assertEquals(backend.base + "files/", saved.substring(0, saved.lastIndexOf('/') + 1));
    }

    /** The goods: the goods card is fetched for its ids, and 保存至本地 puts its picture in the gallery. */
    @Test
    public void goodsCardIsSavedToTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonActivity screen = open(ShareFragment.class, "shareType", 2, "goodsSpuId", "spu-7", "goodsSkuId", "sku-3");
        assertEquals("sku-3", backend.lastParams("adviser/home/homeinfo/getmallshare").get("goodsSkuId"));
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // the gallery's first new row (this resolver numbers its inserts from 1)
        shadowOf(screen.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        click(screen, R.id.header_menu_one);
        pick(screen, "保存至本地");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("PNG", new String(gallery.toByteArray(), 1, 3, StandardCharsets.US_ASCII));
    }
}
