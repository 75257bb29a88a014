/*
 * Checks NumberUtil's fixed-scale and trimmed formatting, maxBisection's rounding of steps,
 * ForPxTp.isNumeric, and AnalysisNumberUtil's split of a figure into number and unit.
 */
package org.prinolor.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalreria.comm.library.utils.AnalysisNumberData;
import com.dalreria.comm.library.utils.AnalysisNumberUtil;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void amountsAndScales() {
        assertEquals("12.50", NumberUtil.getString("12.5", 2));
        // 3.455 is expected to round half up to 3.46.
        assertEquals("3.46", NumberUtil.getString(3.455, 2));
        assertEquals("25", NumberUtil.formaNumber(25.0));
        // Trailing zeros are dropped, with no decimal point left for whole values.
        assertEquals("2.5", NumberUtil.formaNumber(2.5));
        // four equal steps that reach at least the maximum
        assertArrayEquals(new int[]{25, 100}, NumberUtil.maxBisection(100, 4));
        // 101 / 4 = 25.25 rounds up to a step of 26, so the top becomes 4 × 26 = 104.
        assertArrayEquals(new int[]{26, 104}, NumberUtil.maxBisection(101, 4));
        assertTrue(ForPxTp.isNumeric("-4.50"));
        // A grouping comma makes the text non-numeric.
        assertFalse(ForPxTp.isNumeric("1,200"));
    }

    @Test
    public void figuresSplitIntoNumberAndUnit() {
        AnalysisNumberData data = AnalysisNumberUtil.AnalysisNumber("1,234.5万");
        assertEquals("1,234.5", data.dataInitial);
        assertEquals("万", data.dataUnit);
        data = AnalysisNumberUtil.AnalysisNumber("-");
        // "-" is read as zero with no unit.
        assertEquals("0", data.dataInitial);
        assertEquals("", data.dataUnit);
    }
}
