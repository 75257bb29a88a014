/*
 * Holds the data and display settings for a multi-series line chart: parallel per-series lists of
 * colors, names, data points, totals, unit names, maxima and minima, plus flags and colors.
 * getNewDisValue computes the value of one y grid step, and getCurrentMaxY and getTextYList build
 * the top value and the labels from it. getNewDisValue also switches the model into negative mode
 * when the minimum is below zero, setting isGetMinus and possibly appending to maxs. getZeroType
 * reads that flag, so the maxs and mins must be filled before any of these are called.
 */
package ry.chartlibrary.linehepler;

import android.graphics.Color;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.LineBtnItemsBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean;
import ry.chartlibrary.utlis.BigDecimalUtil;

public class ChartListModel implements Serializable {

    private List<Integer> colors = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<List<NewCommonLinesBean>> datas = new ArrayList<List<NewCommonLinesBean>>();
    private List<String> total = new ArrayList<>();
    private List<String> unitNames = new ArrayList<>();
    private String title = "";
    private String subheading = "";
    public String subheading_bottom = "";
    private List<BigDecimal> maxs = new ArrayList<>();
    private List<BigDecimal> mins = new ArrayList<>();

    public int YTextColor = Color.parseColor("#666666");
    public int selectLineColor = Color.parseColor("#000000");
    public int roundRectColor = Color.parseColor("#000000");
    public int selectTextColor = Color.parseColor("#000000");

    public int gridLineColor = Color.parseColor("#e0e0e0");
    public int xyLineColor = Color.parseColor("#666666");
    public int warningColor = Color.parseColor("#fc5d36");

    /**
     * When set and no value is negative, the axis uses unit steps placed around this value instead
     * of spanning min to max.
     */
    public BigDecimal warningValue;


    public boolean isShowTtext = true;

    public boolean isShowLast = false;

    public boolean isMinus = false;

    public ArrayList<String> texts = new ArrayList<>();

    public String yUnit = "";
    /**
     * Number of grid intervals on the y axis; getTextYList produces yNum + 1 labels.
     */
    public int yNum = 4;
    public int maxNum = 0;
    public int roundTitleColor = Color.parseColor("#ffffff");
    /**
     * Number of decimal places kept when the y step is divided out.
     */
    public int scale = 0;
    public boolean isNeedShadow = true;
    public boolean isNeedReset = true;
    public boolean isShowZeroY = false;
    public int xSegment = 6;
    public boolean isNeedAnim = true;
    public boolean isShowOnlyWarning = false;
    public boolean isSetMax = false;
    public List<LineBtnItemsBean> mBtnList = new ArrayList<>();
    private ArrayList<String> btnNames = new ArrayList<>();
    private int[] btnColors = null;

    public ArrayList<String> selectedList = new ArrayList<>();

    public int numCount = 0;
    public int btnWidth = 0;
    public boolean isSetViewPagers = false;
    /**
     * Set to true only inside getNewDisValue and never reset, so negative mode stays on for the
     * life of the model.
     */
    private boolean isGetMinus = false;
/**
 * 0轴距 y 轴底部的格数
 **/
    public int getZeroType() {
        // Returns how many grid steps lie below the zero line. The default is 2, and that is the
        // only result unless getNewDisValue has already switched on negative mode.
        int destype = 2;
        if(isGetMinus) {
            // If |min| is under one step, one step is enough below zero (1). If max is under one
            // step and |min| is over it, three steps go below zero (3).
            if (BigDecimal.valueOf(Math.abs(getMin().doubleValue())).compareTo(getNewDisValue()) < 0) {
                destype = 1;
            } else if (getMax().compareTo(getNewDisValue()) < 0 && BigDecimal.valueOf(Math.abs(getMin().doubleValue())).compareTo(getNewDisValue()) > 0) {
                destype = 3;
            }
        }
        return destype;
    }

    /**
     * y 轴每格的值
     */
    public BigDecimal getNewDisValue(){
        BigDecimal disValue = new BigDecimal(1);  //模数
        if(getMin().compareTo(new BigDecimal(0)) < 0){
            //0轴在中间
            isShowZeroY = true;
            // Once the minimum is negative, the zero line is drawn inside the axis. If |min| is
            // larger than max, |min| is appended to maxs through setMax, which also sets isSetMax.
            isGetMinus = true;
            if(getMax().doubleValue() < Math.abs(getMin().doubleValue())){
                setMax(new BigDecimal(Math.abs(getMin().doubleValue())));
            }
        }
        if(isGetMinus){
            // In negative mode the step is half the maximum, rounded up to scale decimals; with
            // max 10 and scale 0 the step is 5.
            disValue = getMax().divide(new BigDecimal(2), scale, BigDecimal.ROUND_UP);
        }else{
            if(warningValue != null){
                // With a warning value set, the step is fixed at 1 regardless of the data range.
                disValue = new BigDecimal(1);
            }else{
                // Otherwise the range is split into yNum steps rounded up: max 7, min 0, yNum 4
                // and scale 0 give 1.75, which rounds up to 2.
                disValue = getMax().subtract(getMin()).divide(new BigDecimal(yNum), scale, BigDecimal.ROUND_UP);
            }
        }
        // A zero step, as when max equals min, becomes 1 so the axis still has spacing.
        if(disValue.compareTo(new BigDecimal(0)) == 0){
            disValue = new BigDecimal(1);
        }
        return disValue;
    }

    /**
     * y 最大值
     * @return
     */
    public BigDecimal getCurrentMaxY(){
        BigDecimal maxY = new BigDecimal(1);
        if(isGetMinus){
            // In negative mode the top is yNum - 1 steps: with yNum 4 and step 5 it is 15.
            maxY = new BigDecimal(yNum-1).multiply(getNewDisValue());
        }else {
            if(warningValue != null){
                // With a warning value, the top sits one unit above that value.
                maxY = warningValue.add(new BigDecimal(1));
            }else{
                // Otherwise the top is min plus yNum steps: min 0, step 25 and yNum 4 give 100.
                maxY = new BigDecimal(yNum).multiply(getNewDisValue()).add(getMin());
            }
        }

        // Outside negative mode the top is never below yNum; with scale 1, max 2 and min 0, the
        // step is 0.5 and the top of 2 is raised to 4.
        if(maxY.compareTo(new BigDecimal(yNum)) < 0 && !isGetMinus){
            maxY = new BigDecimal(yNum);
        }
        return maxY;
    }

    /**
     * y 轴刻度文字
     * @return
     */

    public List<String> getTextYList(){

        List<String> virtualStrs = new ArrayList<>();
        BigDecimal txtY = new BigDecimal(1);
        virtualStrs.clear();
        // The labels run from the bottom line (i = 0) to the top line (i = yNum).
        for(int i = 0; i <= yNum; i++){
            if(isGetMinus){
                //0轴中间
                txtY = new BigDecimal(i).multiply(getNewDisValue()).subtract(getNewDisValue().multiply(new BigDecimal(getZeroType())));
            }else if(warningValue != null){
                // Labels count up by ones and end one above the warning value: warning 80 and yNum
                // 4 give 77, 78, 79, 80, 81.
                txtY = warningValue.add(new BigDecimal(i-yNum+1));
            }else{
                txtY = new BigDecimal(i).multiply(getNewDisValue()).add(getMin());
            }
            String txtYStr = txtY.toString();
            // Values of 1000 or more, or -1000 or less, are formatted with BigDecimalUtil using a
            // K suffix.
            if(txtY.compareTo(new BigDecimal(1000)) >= 0 || txtY.compareTo(new BigDecimal(-1000)) <= 0){
                txtYStr = BigDecimalUtil.formaNumber(txtY,"K");
            }
            virtualStrs.add(txtYStr);
        }
        return virtualStrs;
    }

    /**
     * Copies the given colors into the existing list instead of keeping the caller's list.
     */
    public void setColors(List<Integer> intlist) {
        colors.clear();
        colors.addAll(intlist);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<List<NewCommonLinesBean>> getDatas() {
        return datas;
    }

    /**
     * Appends one series, whereas setDatas replaces the whole list.
     */
    public void setData(List<NewCommonLinesBean> datax) {
        datas.add(datax);
    }

    public void setDatas(List<List<NewCommonLinesBean>> datas) {
        this.datas = datas;
    }

    public BigDecimal getMax() {
        return BigDecimalUtil.getMaxBigDecimal(maxs);
    }

    public BigDecimal getMin() {
        return BigDecimalUtil.getMinBigDecimal(mins);
    }

    /**
     * With isVisitTrend true, each name gets a trailing colon unless it already contains one, and
     * an empty name stays empty. Otherwise the raw names list is returned. A null Boolean throws
     * when it is unboxed.
     */
    public List<String> getTNames(Boolean isVisitTrend) {
        if(isVisitTrend) {
            newNames.clear();
            if(names.size() > 0){
                for (int i = 0; i < names.size(); i++) {
                    String str = names.get(i).equals("") ? "" : (names.get(i).contains(":") ? names.get(i) : names.get(i) + ":");
                    newNames.add(str);
                }
            }
            return newNames;
        }else{
            return names;
        }
    }

    /**
     * A buffer that getTNames clears and rebuilds on every call, so the list it returned earlier
     * changes too.
     */
    private List<String> newNames = new ArrayList<>();

    public List<String> getOldNames(){
        return names;
    }

    public void setOneNames(String name) {
        names.add(name);

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public List<String> getTotal() {
        return total;
    }

    public List<String> getUnitNames() {
        return unitNames;
    }

    public void setOneUnitNames(String unitName) {
        unitNames.add(unitName);
    }

    public void setMaxs(List<BigDecimal> maxs) {
        this.maxs = maxs;
    }

    /**
     * Appends one maximum and sets isSetMax; setMaxs replaces the whole list without touching that
     * flag.
     */
    public void setMax(BigDecimal max) {
        isSetMax = true;
        maxs.add(max);
    }

    public void setMins(List<BigDecimal> mins) {
        this.mins = mins;
    }

    public void setMin(BigDecimal min) {
        mins.add(min);
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setTotal(List<String> total) {
        this.total = total;
    }

    public void setUnitNames(List<String> unitNames) {
        this.unitNames = unitNames;
    }

    public List<BigDecimal> getMaxs() {
        return maxs;
    }

    public List<BigDecimal> getMins() {
        return mins;
    }


    public ArrayList<String> getBtnNames() {
        return btnNames;
    }

    public void setBtnNames(ArrayList<String> btnNames) {
        this.btnNames = btnNames;
    }

    public int[] getBtnColors() {
        return btnColors;
    }

    public void setBtnColors(int[] btnColors) {
        this.btnColors = btnColors;
    }


    /**
     * Appends one total to the per-series list.
     */
    public void setOneTotal(String total) {
        this.total.add(total);
    }

}
