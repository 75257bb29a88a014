/*
 * Builds a bottom-anchored dialog of wheels for picking a date, or a date and time, and turns the
 * pick back into text. The constructor fills the year, month, hour and minute wheels once. The day
 * wheel is refilled by fillDays whenever the year or month settles, so its length fits that month.
 * showDialog parses the starting text into wheel indexes, and confirm formats the current indexes
 * through pickedValue and hands them to changeedData without closing the dialog.
 */
package com.prinolor.app.time;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prinolor.app.lib.update.R;
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;
import com.prinolor.app.time.picker.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog of date wheels (year, month, day, and hour and minute when withTime). Confirm
 * hands the picked value to {@link #changeedData} as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; the
 * dialog stays open until the receiver calls {@link #hide()}.
 */
public abstract class ChangeTimeDialogUtils {

    private static final int FIRST_YEAR = 1900;

    private final boolean withTime;
    private final Dialog dialog;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;

    public ChangeTimeDialogUtils(AppCompatActivity activity, Boolean withTime) {
        this.withTime = withTime != null && withTime;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_dialog_change_time);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        year = dialog.findViewById(R.id.wv_year);
        month = dialog.findViewById(R.id.wv_month);
        day = dialog.findViewById(R.id.wv_day);
        hour = dialog.findViewById(R.id.wv_hour);
        minute = dialog.findViewById(R.id.wv_minute);
        // The year wheel runs from FIRST_YEAR to twenty years past the current year, so a later
        // year read by showDialog is clamped to the last item.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 20;
        year.setAdapter(new ArrayWheelAdapter<>(numbers(FIRST_YEAR, lastYear, "年")));
        month.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12, "月")));
        hour.setAdapter(new ArrayWheelAdapter<>(numbers(0, 23, "时")));
        minute.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59, "分")));
        hour.setVisibility(this.withTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(this.withTime ? View.VISIBLE : View.GONE);
        year.setCyclic(false);
        // Changing year or month reruns fillDays with the day already picked, and the day is
        // capped at the new month's last day; e.g. day 31 (index 30) becomes day 28 (index 27) in
        // a 28-day month.
        year.setOnItemSelectedListener(index -> fillDays(day.getCurrentItem()));
        month.setOnItemSelectedListener(index -> fillDays(day.getCurrentItem()));
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(this.withTime ? R.string.base_pick_time : R.string.base_pick_date);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> hide());
        dialog.findViewById(R.id.btn_commit).setOnClickListener(v -> changeedData(pickedValue()));
    }

    /** Receives the confirmed value; call {@link #hide()} to close the dialog. */
    public abstract void changeedData(String date);

    /** Opens the dialog on the given "yyyy-MM-dd[ HH:mm]" value, or on now if it can't be read. */
    public void showDialog(String currentDate) {
        int[] value = read(currentDate);
        year.setCurrentItem(value[0] - FIRST_YEAR);
        month.setCurrentItem(value[1] - 1);
        // Year and month are set first because fillDays reads them to size the day wheel; a day
        // past the month's end is capped at its last day.
        fillDays(value[2] - 1);
        hour.setCurrentItem(value[3]);
        minute.setCurrentItem(value[4]);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    private void fillDays(int selected) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, like the month wheel's index, so the index goes straight
        // in; clear() drops the time fields so only year, month and day 1 are set.
        calendar.set(FIRST_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new ArrayWheelAdapter<>(numbers(1, days, "日")));
        day.setCurrentItem(Math.min(selected, days - 1));
    }

    private String pickedValue() {
        // Indexes become numbers: year adds FIRST_YEAR, and month and day add one. Locale.US keeps
        // the digits ASCII, and %02d pads them, so month index 0 and day index 4 give "01" and
        // "05".
        String date = String.format(Locale.US, "%04d-%02d-%02d",
                FIRST_YEAR + year.getCurrentItem(), month.getCurrentItem() + 1, day.getCurrentItem() + 1);
        return withTime ? date + String.format(Locale.US, " %02d:%02d", hour.getCurrentItem(), minute.getCurrentItem()) : date;
    }

    /** {year, month, day, hour, minute} of the text, or of now where the text has no such part. */
    private static int[] read(String text) {
        Calendar now = Calendar.getInstance();
        int[] value = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        if (text != null && text.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}( \\d{1,2}:\\d{1,2}.*)?")) {
            // Splitting on dash, space and colon yields year, month, day, hour and minute in that
            // order, and only the first five parts are read. A date-only text leaves hour and
            // minute at now, and the regex ensures each part is digits.
            String[] parts = text.trim().split("[- :]");
            for (int i = 0; i < Math.min(5, parts.length); i++) {
                value[i] = Integer.parseInt(parts[i]);
            }
        }
        return value;
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }
}
