package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Reporting a chat user with reasons, a description and a picture from the picker. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest extends AdviserScreens {

    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    /** Opens the picker from the screen's add tile, ticks the device's one picture and hands the pick back. */
    private static void pickAPicture(CommonActivity screen) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "chat.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        cell(screen.findViewById(R.id.recycler_iv), 0).findViewById(R.id.fiv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // the picker's screen: a bar (取消, title, 完成), an empty note, the grid with the camera tile first
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        cell((RecyclerView) root.getChildAt(2), 1).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
    }

    /** Reached from the chat's 举报 (see ImChatTest): the reasons in tick order, the text and the uploaded picture go out for the user. */
    @Test
    public void aReportWithAPickedPictureIsUploadedSentAndConfirmed() throws Exception {
        CommonActivity screen = open(ReportFragment.class, "toUserCID", "im_b5");
        RecyclerView reasons = screen.findViewById(R.id.rv_reportReasons);
        cell(reasons, 0).performClick(); // 人身攻击, ticked and then unticked
        cell(reasons, 1).performClick(); // 垃圾广告
        cell(reasons, 0).performClick();
        cell(reasons, 5).performClick(); // 其他
        ((EditText) screen.findViewById(R.id.et_content)).setText("群里反复发楼盘广告");
        pickAPicture(screen);
        assertEquals("添加图片(1/9)", text(screen, R.id.tv_ivCount));
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());

        click(screen, R.id.btn_submit);
        waitFor(() -> backend.count("adviser/msg/savemsgreportinfo") > 0);
        Map<String, String> sent = backend.lastParams("adviser/msg/savemsgreportinfo");
        assertEquals("im_b5", sent.get("reportPointId"));
        assertEquals("垃圾广告,其他", sent.get("reportReason"));
        assertEquals("群里反复发楼盘广告", sent.get("reportContent"));
        assertTrue(sent.get("reportImg"), sent.get("reportImg").matches("\\Q" + backend.base + "files/\\E[^,]+"));
        settle();
        assertEquals("提交成功", text(screen, R.id.tv_title));
        click(screen, R.id.btnConfirm);
        assertTrue(screen.isFinishing());
    }
}
