/*
 * Covers how the sales module loads its merchant from the system parameters and drives three
 * screens hosted in CommonActivity. loadMerchant starts the backend with a token and waits until
 * the system-parameter answer has filled IConstant's merchant. screen() hosts any fragment with
 * the extras the caller passes in. The assertions then read the merchant object, DBHelper's option
 * lists, view text, toasts, or the result intent that a screen finishes with. byText is
 * package-private so the other test classes share it for finding a view by its text.
 */
package com.dalreria.salesTools.app.old;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.salesTools.app.db.ConfigModel;
import com.dalreria.salesTools.app.db.DBHelper;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.emum.CommboxType;
import com.dalreria.salesTools.app.old.emum.RoreType;
import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters;
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel;
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment;
import com.dalreria.salesTools.app.old.ui.fragments.AchievementsDetailsFragment;
import com.dalreria.salesTools.app.old.ui.fragments.NicknameFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The sales module's start (the signed-in merchant from the system parameters), the Mine page's nickname, an achievement's detail and the customer filter. */
@RunWith(RobolectricTestRunner.class)
public class SalesMainTest {
    /**
     * Replaced by each loadMerchant call, and tearDown stops only the last one, so a test that
     * loads twice stops the first backend itself.
     */
    private SalesBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private MerchantBean loadMerchant(String token) throws Exception {
        // Each call starts a fresh backend, which also resets the saved user and merchant before
        // the token is stored.
        backend = SalesBackend.start(token);
        Application app = RuntimeEnvironment.getApplication();
        new MainModel(app).initSystemparams();
        // The parameters answer arrives off the main thread, so the looper is run until operatorId
        // is no longer 0, for at most 5 s.
        waitFor(() -> IConstant.getInstance().getMerchantBean().operatorId != 0);
        return IConstant.getInstance().getMerchantBean();
    }

    @Test
    public void systemParametersGiveTheRoleTheBuildingAndTheOptionLists() throws Exception {
        MerchantBean manager = loadMerchant("tok-manager01");
        // The manager account's role is 5, which is not the CONSULTANT code.
        assertEquals(5, manager.roleType);
        assertTrue(manager.roleType != RoreType.CONSULTANT.ecode);
        assertEquals("滨江花园", manager.buildingProjectName);
        List<String> names = new ArrayList<>();
        // Each stored option is read as name=value in the order DBHelper returns it, so both the
        // entries and their order are checked.
        for (ConfigModel model : DBHelper.getList(CommboxType.cardTypeList)) {
            names.add(model.name + "=" + model.value);
        }
        assertEquals(List.of("身份证=1", "护照=2"), names);
        // The parameters gave no house-use options, so that list stays empty.
        assertTrue(DBHelper.getList(CommboxType.HouseUseList).isEmpty());
        // Stopped here because the second loadMerchant overwrites the field, and tearDown would
        // stop only the second backend.
        backend.stop();

        // The adviser token yields CONSULTANT's code as its role.
        assertEquals(RoreType.CONSULTANT.ecode, loadMerchant("tok-adviser01").roleType);
    }

    private CommonActivity screen(Class<?> fragment, Intent extras) {
        // setClass changes the caller's own intent and keeps every extra already on it.
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, fragment.getName());
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    private static String text(CommonActivity screen, int id) {
        // Only works for ids whose view is a TextView or a subclass of it.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameIsSavedOnTheMerchantOnlyWhenTheServerAccepts() throws Exception {
        MerchantBean merchant = loadMerchant("tok-manager01");
        CommonActivity screen = screen(NicknameFragment.class, new Intent());
        // The field starts with the merchant's current nickname.
        assertEquals("王经理", ((EditText) screen.findViewById(R.id.tv_nickname)).getText().toString());

        ((EditText) screen.findViewById(R.id.tv_nickname)).setText("管理员");
        // This name is refused by the server, which answers with the sensitive-word toast.
        screen.findViewById(R.id.bt_save).performClick();
        waitFor(() -> "昵称含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("昵称含有敏感词", ShadowToast.getTextOfLatestToast());
        // A refused name leaves the merchant untouched and the screen open.
        assertEquals("王经理", merchant.nikeName);
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.tv_nickname)).setText("老王");
        ((CheckBox) screen.findViewById(R.id.ck_checkbox)).setChecked(true);
        // This time the server accepts the name and the checkbox is ticked.
        screen.findViewById(R.id.bt_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only after the server's acceptance are the nickname and the flag from the checkbox
        // written onto the merchant, and the screen finishes.
        assertEquals("老王", merchant.nikeName);
        assertTrue(merchant.operatorNikeNameFlag);
    }

    @Test
    public void achievementDetailShowsTheSubscriptionOrTheContractAsked() throws Exception {
        loadMerchant("tok-manager01");
        // Type 1 asks for subscription 88, the same record that the achievements list row opens.
        CommonActivity subscription = screen(AchievementsDetailsFragment.class,
                new Intent().putExtra("type", 1).putExtra("infoId", 88).putExtra("isSell", "sell"));
        // An empty name means the answer has not arrived yet.
        waitFor(() -> text(subscription, R.id.tv_name).length() > 0);
        assertEquals("李明、王芳", text(subscription, R.id.tv_name));
        // For a subscription the room label reads 认购房号, and the date row is shown.
        assertEquals("认购房号", text(subscription, R.id.tv_roomnum));
        assertEquals("3栋1单元1502", text(subscription, R.id.tv_houseNumber));
        assertEquals("2026-12-15", text(subscription, R.id.tv_dayTime));

        // Type 2 with which set to 2 asks for contract 89; the label changes to 签约房号 and the
        // ll_time row is hidden.
        CommonActivity contract = screen(AchievementsDetailsFragment.class,
                new Intent().putExtra("type", 2).putExtra("infoId", 89).putExtra("isSell", "sell").putExtra("which", 2));
        waitFor(() -> text(contract, R.id.tv_name).length() > 0);
        assertEquals("签约房号", text(contract, R.id.tv_roomnum));
        assertEquals("5栋2单元0801", text(contract, R.id.tv_houseNumber));
        assertEquals(android.view.View.GONE, contract.findViewById(R.id.ll_time).getVisibility());
    }

    static View byText(View root, String text) {
        // Used by the other sales tests as well; it returns null when no view shows the text, so
        // it can be polled inside waitFor.
        return LoginServer.text(root, text, false);
    }

    @Test
    public void customFilterHandsBackTheChosenOptionsAndTimeAndRefusesAnInvertedRange() throws Exception {
        loadMerchant("tok-adviser01");
        // Starts from an empty GeneralParameters with requestType 1, so every choice in the result
        // comes from the clicks below.
        CommonActivity screen = screen(CustomFilterFragment.class,
                new Intent().putExtra("customFilter", new GeneralParameters()).putExtra("requestType", 1));
        View root = screen.getWindow().getDecorView();
        // The option lists load asynchronously, and 渠道推荐 appearing means they are drawn.
        waitFor(() -> byText(root, "渠道推荐") != null);
        // Picks level B, two customer sources and the 本周 time range.
        byText(root, "B级").performClick();
        byText(root, "自然到访").performClick();
        byText(root, "渠道推荐").performClick();
        byText(root, "本周").performClick();

        ((EditText) screen.findViewById(R.id.tv_updateTimeStart)).setText("9");
        ((EditText) screen.findViewById(R.id.tv_updateTimeEnd)).setText("3");
        // A range from 9 to 3 is inverted, so the screen shows a toast and stays open.
        screen.findViewById(R.id.btn_determines).performClick();
        assertEquals("最大值不能小于最小值", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.tv_updateTimeEnd)).setText("30");
        // With the range 9 to 30 the choices are handed back through the result intent with
        // RESULT_OK.
        screen.findViewById(R.id.btn_determines).performClick();
        assertTrue(screen.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        GeneralParameters chosen = (GeneralParameters) result.getSerializableExtra("customFilter");
        // Each choice comes back as its value under its group's key: level B as "B", and the two
        // sources as "1" and "2" in the order picked.
        assertEquals(List.of("B"), chosen.map.get("customLevel"));
        assertEquals(List.of("1", "2"), chosen.map.get("customSource"));
        // 本周 is stored as timeType 2.
        assertEquals(2, chosen.timeType);
        assertEquals("9", chosen.updateTimeStart);
        // The dates that 本周 sets are compared as strings, and the start must not come after the
        // end.
        assertTrue(chosen.startTime.compareTo(chosen.endTime) <= 0);
    }

    @Test
    public void customFilterTakesTheTimeAgainAfterAReset() throws Exception {
        loadMerchant("tok-adviser01");
        CommonActivity screen = screen(CustomFilterFragment.class,
                new Intent().putExtra("customFilter", new GeneralParameters()).putExtra("requestType", 1));
        View root = screen.getWindow().getDecorView();
        waitFor(() -> byText(root, "本周") != null);
        // The time is picked, then cleared by the reset in the header, then picked again.
        byText(root, "本周").performClick();
        screen.findViewById(R.id.header_menu_one).performClick();
        byText(root, "本周").performClick();
        screen.findViewById(R.id.btn_determines).performClick();
        GeneralParameters chosen = (GeneralParameters) org.robolectric.Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("customFilter");
        // After the reset a second pick still sets timeType 2, so the reset does not leave the
        // time unselectable.
        assertEquals(2, chosen.timeType);
    }
}
