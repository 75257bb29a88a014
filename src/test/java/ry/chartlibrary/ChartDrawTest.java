/*
 * Renders the chart library's views into bitmaps under Robolectric's native graphics and checks
 * them pixel by pixel, along with the axis maths in ChartListModel and ChartLineConstant. draw()
 * sizes a view with exact measure specs, lays it out at the origin and paints it over white, so
 * any non-white pixel is chart ink. Tests turn animation off or idle the looper so that the drawn
 * state is final.
 */
package ry.chartlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean;

import ry.chartlibrary.bean.ChartDataBean;
import ry.chartlibrary.bean.PieChartData;
import ry.chartlibrary.constant.ChartLineConstant;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;
import org.prinolor.android.utils.ForPxTp;

/** The rules the chart views rest on: axis scale, data-to-pixel mapping, colours, empty data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawTest {
    /**
     * One shared activity supplies the themed context and resources every view needs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds one series with minimum 0 and the given maximum, with one entry per value labelled
     * "d0", "d1" and so on, each value kept both as a number and as a string.
     */
    static ChartDataBean series(String name, int max, int... values) {
        ChartDataBean bean = new ChartDataBean();
        bean.name = name;
        bean.unitName = "个";
        bean.minValue = BigDecimal.ZERO;
        bean.maxValue = BigDecimal.valueOf(max);
        bean.listInfo = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            ChartDataBean.ListInfoBean info = new ChartDataBean.ListInfoBean();
            info.text = "d" + i;
            info.textStr = "day " + i;
            info.value = BigDecimal.valueOf(values[i]);
            info.valueStr = String.valueOf(values[i]);
            bean.listInfo.add(info);
        }
        return bean;
    }

    /** A model built the way the friendscloud screens build theirs (LineChartListModelHelper). */
    static ChartListModel lineModel() {
        // Two five-point series with maximum 8, drawn red and blue; B holds the 0 and the 8 that
        // the point checks use.
        return LinesHandleUtil.Companion.handleData(
                Arrays.asList(series("A", 8, 2, 8, 4, 6, 2), series("B", 8, 6, 0, 8, 4, 6)),
                "trend", "last days", true, Arrays.asList(Color.RED, Color.BLUE), null);
    }

    static Bitmap draw(View view, int width, int height) {
        // Layout params are set only when missing, so a caller's own params, such as the bar
        // test's WRAP_CONTENT height, survive.
        if (view.getLayoutParams() == null) view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap takes the measured size, which can differ from the requested one if the
        // view's own measuring changes it.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white background lets the blank checks compare every sampled pixel with Color.WHITE.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A model with only its bounds set, for checking the axis step and labels without any data.
     */
    static ChartListModel bounds(int max, int min) {
        ChartListModel model = new ChartListModel();
        model.setMax(BigDecimal.valueOf(max));
        model.setMin(BigDecimal.valueOf(min));
        return model;
    }

    /**
     * One ChartLineConstant is reused by yLabels; each build overwrites its labels and top, so
     * getCurrentMaxY reads the latest build.
     */
    private final ChartLineConstant axis = new ChartLineConstant();

    /** The y labels as the line chart takes them from its model (ChartLineConstant.build). */
    private List<String> yLabels(ChartListModel model) {
        axis.build(model);
        return axis.getYTextList();
    }

    @Test
    public void axisStepTopAndLabelsFollowTheDataRange() {
        ChartListModel plain = bounds(10, 0);
        // Range 10 over four steps gives 2.5, rounded up to 3, so the labels run 0 to 12 and the
        // top becomes 12, above the data maximum.
        assertEquals(new BigDecimal(3), plain.getNewDisValue());
        assertEquals(Arrays.asList("0", "3", "6", "9", "12"), yLabels(plain));
        assertEquals(new BigDecimal(12), axis.getCurrentMaxY());
        yLabels(bounds(2, 0));
        // Maximum 2 gives 2 / 4 = 0.5, raised to a step of 1, so the top is 4.
        assertEquals(new BigDecimal(4), axis.getCurrentMaxY());
        // A zero range (5 to 5) still gets a step of 1, so the axis never collapses.
        assertEquals(BigDecimal.ONE, bounds(5, 5).getNewDisValue());
        // 8000 / 4 = 2000, labelled in thousands with one decimal as "2.0K".
        assertEquals("2.0K", yLabels(bounds(8000, 0)).get(1));

        ChartListModel warning = bounds(10, 0);
        warning.warningValue = BigDecimal.valueOf(80);
        // A warning value outside the data range moves the axis around it: step 1, with 80 as the
        // fourth label.
        assertEquals(Arrays.asList("77", "78", "79", "80", "81"), yLabels(warning));

        ChartListModel minus = bounds(4, -6);
        // -6 to 4 is a range of 10, giving a step of 3; the labels start at the minimum and 0
        // falls on a grid line, with zero type 2.
        assertEquals(Arrays.asList("-6", "-3", "0", "3", "6"), yLabels(minus));
        assertEquals(2, minus.getZeroType());
        ChartListModel smallMinus = bounds(8, -1);
        // With the small negative minimum, the labels start one whole step below zero (-4), a step
        // of 4 reaches 12, and the zero type becomes 1.
        assertEquals(Arrays.asList("-4", "0", "4", "8", "12"), yLabels(smallMinus));
        assertEquals(1, smallMinus.getZeroType());

        assertEquals(1, ChartBarDoubleView.getScale(12.3));
        assertEquals(-2, ChartBarDoubleView.getScale(0.05));
        // The scale is the exponent of the leading digit: 12.3 gives 1 and 0.05 gives -2, while 0
        // gives 0.
        assertEquals(0, ChartBarDoubleView.getScale(0));
    }

    @Test
    public void lineChartMapsValuesToPointsAndTapShowsTheValueWindow() {
        ChartListModel model = lineModel();
        // getTNames(true) appends a colon to each series name.
        assertEquals(Arrays.asList("A:", "B:"), model.getTNames(true));
        // Animation is off, so points and colours are final after a single draw.
        model.isNeedAnim = false;
        ChartLineView view = new ChartLineView(activity, Robolectric.buildAttributeSet().build());
        view.setData(model);
        Bitmap bitmap = draw(view, 600, 400);

        List<NewCommonLinesBean> a = model.getDatas().get(0);
        for (int j = 0; j < a.size(); j++) {
            // Point j sits at lineStartX + itemWidth × (j + 1), so the first point is one item
            // width in from the axis, not on it.
            assertEquals(view.getLineStartX() + view.getItemWidth() * (j + 1), a.get(j).xy.x, 0.5f);
        }
        // The plot spans lineStartY to lineStartY + realHeight; with an axis of 0 to 8, a value v
        // sits v/8 of the height above the bottom, so 4 lands midway.
        float top = view.getLineStartY(), bottom = top + view.getRealHeight();
        assertEquals(top, a.get(1).xy.y, 0.5f);                                       // 8 of 8
        assertEquals((top + bottom) / 2, a.get(2).xy.y, 0.5f);                         // 4 of 8
        assertEquals(bottom, model.getDatas().get(1).get(1).xy.y, 0.5f);               // 0 of 8
        NewCommonLinesBean topB = model.getDatas().get(1).get(2);
        // B's point with value 8 is drawn in B's colour, blue.
        assertEquals(Color.BLUE, bitmap.getPixel((int) topB.xy.x, (int) topB.xy.y));

        // The pixel 8 px above the plot top at point 3 stays white until a tap opens the value
        // window.
        int x = (int) a.get(3).xy.x, y = (int) top - 8;
        assertEquals(Color.WHITE, bitmap.getPixel(x, y));
        long now = SystemClock.uptimeMillis();
        // A down and an up inside the plot at point 3's x make a tap; the window drawn afterwards
        // covers the sampled pixel with roundRectColor.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, top + 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, top + 50, 0));
        assertEquals(model.roundRectColor, draw(view, 600, 400).getPixel(x, y));
    }

    @Test
    public void barChartColoursRowsFromTheColourArrayAndScalesBarLength() {
        ChartBarHoriView view = new ChartBarHoriView(activity);
        // WRAP_CONTENT height: draw() keeps these params, so the view decides how tall the bitmap
        // is.
        view.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setLineColor takes colour resource ids, one per row in order.
        view.setLineColor(new int[]{R.color.chart_blue, R.color.chart_green});
        view.setData(series("focus", 60, 30, 60));
        Bitmap bitmap = draw(view, 400, 0);
        int[] length = new int[2];
        for (int row = 0; row < 2; row++) {
            // Row r is sampled at y = 30 dp × (r + 1), and only pixels in that row's colour are
            // counted, which gives the bar length in pixels.
            int y = ForPxTp.dp2px(activity, 30) * (row + 1), colour = activity.getColor(row == 0 ? R.color.chart_blue : R.color.chart_green);
            for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) == colour) length[row]++;
        }
        assertTrue(length[0] > 20);
        // Value 60 against 30, with maximum 60, gives a bar about twice as long; the 0.15
        // tolerance covers edges and rounding.
        assertEquals(2.0, length[1] / (double) length[0], 0.15);
    }

    @Test
    public void pairedBarsTakeASingleSeries() {
        ChartBarDoubleView bars = new ChartBarDoubleView(activity, null);
        // A single series is enough for the paired bars.
        bars.setDatas(Collections.singletonList(series("plan", 100000, 50000, 100000)));
        Bitmap bitmap = draw(bars, 600, 400);
        // The sample row sits 2 px above a bottom band of 1.2 × 40 dp, just inside the bars.
        int y = bitmap.getHeight() - (int) (ForPxTp.dp2px(activity, 40) * 1.2) - 2, blue = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) == activity.getColor(R.color.chart_blue)) blue++;
        assertTrue(blue > 0);
    }

    @Test
    public void newDataWithFewerGroupsDrawsAfterALateGroupWasTapped() {
        ChartBarDoubleView bars = new ChartBarDoubleView(activity, null);
        new FrameLayout(activity).addView(bars);
        bars.setDatas(Collections.singletonList(series("plan", 10, 1, 2, 3, 4, 5)));
        draw(bars, 600, 400);
        float x = ForPxTp.dp2px(activity, 10) * 5 + ForPxTp.dp2px(activity, 50) * 5 - 25;   // the fifth group's line
        long now = SystemClock.uptimeMillis();
        bars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        bars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
        // The tapped fifth group is past the end of the new two-group data; the test passes as
        // long as the draw below does not throw.
        bars.setDatas(Collections.singletonList(series("plan", 10, 1, 2)));
        draw(bars, 600, 400);
    }

    @Test
    public void pieSlicesStartAtTwelveAndSweepTheirPercent() {
        PieChartView pie = new PieChartView(activity, null);
        pie.setRadius(20);
        // Slices are drawn clockwise from twelve: 25 % red covers the top-right quarter and 75 %
        // blue the rest.
        pie.setDataList(Arrays.asList(slice(25, "#FF0000"), slice(75, "#0000FF")));
        Bitmap bitmap = draw(pie, 200, 200);
        assertEquals(Color.RED, bitmap.getPixel(128, 72));    // top right quarter
        assertEquals(Color.BLUE, bitmap.getPixel(72, 72));    // top left
        assertEquals(Color.BLUE, bitmap.getPixel(128, 128));  // bottom right
    }

    static PieChartData slice(int percent, String colour) {
        PieChartData data = new PieChartData();
        data.percent = BigDecimal.valueOf(percent);
        data.color = colour;
        return data;
    }

    @Test
    public void ringFillsItsValueShareOfTheMaximum() {
        ChartCirclePercentView ring = new ChartCirclePercentView(activity, null);
        // Two equal stops make the arc solid red, so any non-white pixel belongs to the arc.
        ring.setGradientColors(new int[]{Color.RED, Color.RED});
        ring.setValue("45");
        // setValue animates; idling two seconds of looper time lets the animation end before the
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap bitmap = draw(ring, 200, 200);
        assertNotEquals(Color.WHITE, bitmap.getPixel(190, 100));   // 3 o'clock, inside 45%
        assertEquals(Color.WHITE, bitmap.getPixel(10, 100));       // 9 o'clock, outside
        // The larger value, written with a grouping comma, must also fill the ring past 9 o'clock.
        ring.setValue("1,250");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(Color.WHITE, draw(ring, 200, 200).getPixel(10, 100));
    }

    @Test
    public void emptyDataDrawsNoChart() {
        // A model with neither data nor bounds.
        ChartListModel empty = new ChartListModel();
        empty.isNeedAnim = false;
        ChartLineView line = new ChartLineView(activity, Robolectric.buildAttributeSet().build());
        line.setData(empty);
        assertBlank(draw(line, 300, 200));

        ChartBarDoubleView bars = new ChartBarDoubleView(activity, null);
        bars.setDatas(Collections.emptyList());
        assertBlank(draw(bars, 300, 200));

        ChartCircleFullListView ring = new ChartCircleFullListView(activity);
        ring.setDataList(Collections.emptyList());
        assertBlank(draw(ring, 300, 300));

        PieChartView pie = new PieChartView(activity, null);
        pie.setRadius(20);
        pie.setDataList(new ArrayList<>());
        Bitmap bitmap = draw(pie, 200, 200);
        assertEquals(activity.getColor(R.color.gray), bitmap.getPixel(100, 60));   // background ring only
        // The centre of the empty pie stays white.
        assertEquals(Color.WHITE, bitmap.getPixel(100, 100));
    }

    /**
     * Samples every third pixel in each direction and requires each one to be white.
     */
    static void assertBlank(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x += 3)
            for (int y = 0; y < bitmap.getHeight(); y += 3) assertEquals(Color.WHITE, bitmap.getPixel(x, y));
    }
}
