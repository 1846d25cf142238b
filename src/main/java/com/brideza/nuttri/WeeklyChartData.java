/*
 * Holds four colored weekly bar sets built from one values array, for a row whose super value 2
 * marks its type; the no-argument constructor leaves every bar set null and enabled false.
 */
package com.brideza.nuttri;

import android.content.Context;

import com.db.chart.model.BarSet;

public class WeeklyChartData extends ValueHolder {

    boolean enabled;
    BarSet yellowChart;
    BarSet redChart;
    BarSet greenChart;
    BarSet blueChart;

    /**
     * Labels start on Sunday, so index 0 of each value row is Sunday's bar.
     */
    private final String[] dayLabels =
            new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    // {[yellow values], [green values], [red values], [blue values]}
    private float[][] values;

    public WeeklyChartData() {
        super(2);
    }

    /**
     * values must have at least four rows, each paired with the seven day labels; values[3][1],
     * for example, is Monday's blue bar.
     */
    public WeeklyChartData(Context context, boolean enabled, float[][] values) {
        super(2);
        this.enabled = enabled;
        this.values = values;


        blueChart =
                new BarSet(dayLabels, values[3]);
        blueChart.setColor(context.getResources().getColor(R.color.colorBlue));

        yellowChart =
                new BarSet(dayLabels, values[0]);
        yellowChart.setColor(context.getResources().getColor(R.color.colorYellow));

        greenChart =
                new BarSet(dayLabels, values[1]);
        greenChart.setColor(context.getResources().getColor(R.color.colorGreen));

        redChart =
                new BarSet(dayLabels, values[2]);
        redChart.setColor(context.getResources().getColor(R.color.colorRed));

    }

    public BarSet getBlueChart() {
        return blueChart;
    }

    public BarSet getYellowChart() {
        return yellowChart;
    }

    public BarSet getRedChart() {
        return redChart;
    }

    public BarSet getGreenChart() {
        return greenChart;
    }


    public boolean isEnabled() {
        return enabled;
    }

}
