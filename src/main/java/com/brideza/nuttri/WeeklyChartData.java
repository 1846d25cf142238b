package com.brideza.nuttri;

import android.content.Context;

import b.b.a.c.b_2;

/**
 * View type 2 row with four coloured charts that share the seven day labels.
 */
public class WeeklyChartData extends ValueHolder {

    boolean enabled;
    b_2 yellowChart;
    b_2 redChart;
    b_2 greenChart;
    b_2 blueChart;

    private final String[] dayLabels =
            new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    // {[yellow values], [green values], [red values], [blue values]}
    private float[][] values;

    /**
     * This constructor leaves the charts null, and enabled stays false.
     */
    public WeeklyChartData() {
        super(2);
    }

    /**
     * values must hold at least four arrays in the order yellow, green, red, blue. Each array is
     * paired with the Sunday-to-Saturday labels.
     */
    public WeeklyChartData(Context context, boolean enabled, float[][] values) {
        super(2);
        this.enabled = enabled;
        this.values = values;


        blueChart =
                new b_2(dayLabels, values[3]);
        blueChart.d(context.getResources().getColor(R.color.colorBlue));

        yellowChart =
                new b_2(dayLabels, values[0]);
        yellowChart.d(context.getResources().getColor(R.color.colorYellow));

        greenChart =
                new b_2(dayLabels, values[1]);
        greenChart.d(context.getResources().getColor(R.color.colorGreen));

        redChart =
                new b_2(dayLabels, values[2]);
        redChart.d(context.getResources().getColor(R.color.colorRed));

    }

    public b_2 getBlueChart() {
        return blueChart;
    }

    public b_2 getYellowChart() {
        return yellowChart;
    }

    public b_2 getRedChart() {
        return redChart;
    }

    public b_2 getGreenChart() {
        return greenChart;
    }


    public boolean isEnabled() {
        return enabled;
    }

}
