/*
 * Robolectric tests that build chart views on a plain host activity and call their switch to
 * landscape. They then take the Intent the host started from its shadow and launch the full-screen
 * activity with it, checking what that screen's chart and buttons show. Models and drawing come
 * from the ChartDrawTest helpers lineModel, series and draw, so the expected titles, values and
 * counts follow that helper's data. One test also reads the chart route group by reflection and
 * counts bar-coloured pixels in a rendered bitmap.
 */
package ry.chartlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ry.chartlibrary.activity.ChartLineHoriFullActivity;
import ry.chartlibrary.activity.ChartLineWidthBarHoriFullActivity;
import ry.chartlibrary.bean.LineBtnItemsBean;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;

/** The landscape full-screen charts get the model the small charts hand them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartFullScreenTest {
    /**
     * Every view in these tests is built on this activity. Its shadow records the activities it
     * starts, which openedFullScreen reads back.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Both full-screen activities are expected to contain a ChartLineView with id
     * suitCurvesLinesView. This returns the model that view currently holds.
     */
    private static ChartListModel shownModel(Activity activity) {
        return ((ChartLineView) activity.findViewById(R.id.suitCurvesLinesView)).getChartLineContant().getChartListModel();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next start. The target class is asserted first. Then the activity runs through setup with
     * that same intent, so the extras the small view packed are what the full screen reads.
     */
    private ChartLineHoriFullActivity openedFullScreen() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChartLineHoriFullActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChartLineHoriFullActivity.class, intent).setup().get();
    }

    @Test
    public void lineChartOpensLandscapeScreenWithItsModel() {
        ChartListModel model = ChartDrawTest.lineModel();
        // A non-empty bottom subheading is what the VISIBLE check on subheading_bottom below
        // expects to see carried over.
        model.subheading_bottom = "unit: 个";
        ChartLineView view = new ChartLineView(host, Robolectric.buildAttributeSet().build());
        view.setData(model);
        view.toHoriFragment();

        ChartLineHoriFullActivity full = openedFullScreen();
        assertEquals("trend", ((TextView) full.findViewById(R.id.titles)).getText().toString());
        assertEquals(View.VISIBLE, full.findViewById(R.id.subheading_bottom).getVisibility());
        ChartListModel shown = shownModel(full);
        assertEquals(2, shown.getDatas().size());
        // "trend", "8" at point index 1 and xSegment 13 all come from ChartDrawTest.lineModel.
        // Changing that helper changes these expectations.
        assertEquals("8", shown.getDatas().get(0).get(1).valueStr);
        assertEquals(13, shown.xSegment);
        // The end_fullScreen button must finish the landscape activity.
        full.findViewById(R.id.end_fullScreen).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void seriesButtonsToggleLinesAndTheSelectionGoesFullScreen() {
        // Three series with red, blue and green lines. The button list marks A and B checked and C
        // unchecked, so only A and B are drawn at first, as the getOldNames check shows.
        ChartListModel model = LinesHandleUtil.Companion.handleData(Arrays.asList(ChartDrawTest.series("A", 8, 2, 8),
                ChartDrawTest.series("B", 8, 6, 0), ChartDrawTest.series("C", 8, 4, 4)),
                "trend", "", true, Arrays.asList(Color.RED, Color.BLUE, Color.GREEN), null);
        model.mBtnList.addAll(Arrays.asList(new LineBtnItemsBean("A", true), new LineBtnItemsBean("B", true),
                new LineBtnItemsBean("C", false)));
        ChartLineWidthBtnView view = new ChartLineWidthBtnView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(view);
        view.setNumCount(3).setChartListModel(model).build();
        // Running the queued main-looper work lets the RecyclerView lay out its rows, so
        // getChildAt below returns the button rows instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        ChartLineView line = view.findViewById(R.id.suitLinesView_one);
        assertEquals(Arrays.asList("A:", "B:"), line.getChartLineContant().getChartListModel().getOldNames());

        RecyclerView buttons = view.findViewById(R.id.house_type_recycleview);
        buttons.getChildAt(0).findViewById(R.id.checkBox).performClick();   // hide A
        buttons.getChildAt(1).findViewById(R.id.checkBox).performClick();   // B is the last line: stays
        assertEquals(Arrays.asList("B:"), line.getChartLineContant().getChartListModel().getOldNames());

        // The selection left after the clicks, B only, is what must reach the landscape screen.
        view.toHoriFragment();
        ChartLineHoriFullActivity full = openedFullScreen();
        RecyclerView fullButtons = full.findViewById(R.id.house_type_recycleview);
        assertEquals(View.VISIBLE, fullButtons.getVisibility());
        // All three buttons, unchecked C included, go to the full screen, while its chart holds
        // only the one checked series.
        assertEquals(3, fullButtons.getAdapter().getItemCount());
        ChartListModel shown = shownModel(full);
        assertEquals(1, shown.getDatas().size());
        assertEquals("0", shown.getDatas().get(0).get(1).valueStr);
        assertEquals(Arrays.asList("B:"), shown.getTNames(true));
    }

    @Test
    public void barChartRouteLeadsToTheLandscapeScreenThatDrawsItsBars() throws Exception {
        // The chart route group is loaded by class name through reflection, and loadInto fills the
        // map from route path to RouteMeta. This checks which activity each route opens.
        Map<String, RouteMeta> routes = new HashMap<>();
        ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$chart")
                .getDeclaredConstructor().newInstance()).loadInto(routes);
        assertEquals(ChartLineWidthBarHoriFullActivity.class, routes.get("/chart/hori_bar_activity").getDestination());
        assertEquals(ChartLineHoriFullActivity.class, routes.get("/chart/hori_activity").getDestination());

        ChartListModel model = ChartDrawTest.lineModel();
        // Animation is turned off before the model is serialised as JSON into the "model" extra,
        // so the landscape chart draws without it.
        model.isNeedAnim = false;
        // Five series go in the serializable "allList" extra beside the model: total, q1, q2, q3
        // and max.
        ArrayList<Object> allList = new ArrayList<>(Arrays.asList(ChartDrawTest.series("total", 8, 8, 8, 8, 8, 8),
                ChartDrawTest.series("q1", 8, 2, 2, 2, 2, 2), ChartDrawTest.series("q2", 8, 4, 4, 4, 4, 4),
                ChartDrawTest.series("q3", 8, 6, 6, 6, 6, 6), ChartDrawTest.series("max", 8, 8, 8, 8, 8, 8)));
        Intent intent = new Intent(host, ChartLineWidthBarHoriFullActivity.class)
                .putExtra("model", JSON.toJSONString(model)).putExtra("allList", allList);
        Activity full = Robolectric.buildActivity(ChartLineWidthBarHoriFullActivity.class, intent).setup().get();
        Bitmap bitmap = ChartDrawTest.draw(full.findViewById(R.id.suitCurvesLinesView), 800, 400);
        // Counts pixels of exactly #667ffb over every column and every second row of the 800 by
        // 400 render (160000 samples). More than 100 hits means bars in that colour were drawn.
        int fractileBar = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y += 2) if (bitmap.getPixel(x, y) == Color.parseColor("#667ffb")) fractileBar++;
        assertTrue(fractileBar > 100);
    }

    @Test
    public void eachCheckedSeriesButtonTakesItsOwnLineColour() {
        ChartListModel model = ChartDrawTest.lineModel();
        model.mBtnList.addAll(Arrays.asList(new LineBtnItemsBean("A", true), new LineBtnItemsBean("B", true)));
        ChartLineWidthBtnView view = new ChartLineWidthBtnView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(view);
        view.setChartListModel(model).build();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView buttons = view.findViewById(R.id.house_type_recycleview);
        // Button i must take colours[i]. The colour is read as the default colour of its
        // checkbox's GradientDrawable fill.
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            GradientDrawable background = (GradientDrawable) buttons.getChildAt(i).findViewById(R.id.checkBox).getBackground();
            assertEquals(colours[i], background.getColor().getDefaultColor());
        }
    }
}
