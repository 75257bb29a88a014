package ry.chartlibrary.utlis;

/**
 * A number text split into its number ("1,234.5") and its unit ("万元").
 */
public class AnalysisNumberData {
    public String dataInitial;
    public String dataUnit;
}
