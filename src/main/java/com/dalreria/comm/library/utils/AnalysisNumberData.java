package com.dalreria.comm.library.utils;

/** A figure split into its number ("1,234.5") and the unit text after it ("万"). */
public class AnalysisNumberData {
    public String dataInitial;
    public String dataUnit;
}
