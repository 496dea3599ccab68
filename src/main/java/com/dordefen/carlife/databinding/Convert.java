/*
 * Binding adapters that connect layout attributes to BindableString values and to picker dialogs.
 * bindEditText gives a text view two-way sync by keeping its watcher in a view tag. The date
 * adapters seed a Calendar from a yyyy/MM/dd value and, on click, open a DatePickerDialog whose
 * choice is written back to the bound string. bindClickDateRange chains a date picker and a time
 * picker before writing into a TextView. The remaining two turn a BindableString into its text and
 * set an image from an int resource.
 */
package com.dordefen.carlife.databinding;

import android.annotation.SuppressLint;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.carlife.R;
import com.dordefen.carlife.utils.ViewUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Convert {

    @BindingConversion
    public static String convertBindableToString(BindableString bindableString) {
        return bindableString.get();
    }

    @BindingAdapter("app:binding")
    public static void bindEditText(final TextView view, final BindableString bindableString) {
        // The tag holds a Pair of the last bound observable and its watcher, so a later call can
        // tell whether the observable changed.
        Pair pair = (Pair) view.getTag(R.id.bound_observable);
        // Identity comparison: rebinding the same observable keeps the existing watcher, so each
        // view carries at most one watcher from this adapter.
        if (pair == null || pair.first != bindableString) {
            if (pair != null) {
                // The old watcher is removed first; otherwise edits would still be written into
                // the previously bound observable.
                view.removeTextChangedListener((TextWatcher) pair.second);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes each edit back into the observable, when one is bound. This is the
                    // view-to-model half of the two-way binding.
                    if (bindableString != null) bindableString.set(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            // The new pair is stored before the watcher is added, so the next call sees this
            // observable.
            view.setTag(R.id.bound_observable, new Pair<>(bindableString, watcher));
            view.addTextChangedListener(watcher);
        }
        String newValue;
        try {
            // A null observable ends up here when the model is missing; the caught
            // NullPointerException leaves the view empty.
            newValue = bindableString.get();
        } catch (NullPointerException e) {
            e.printStackTrace();
            newValue = "";
        }
        // Text is set only when it differs, because setText fires onTextChanged, which calls set
        // and would start another round of binding.
        if (!view.getText().toString().equals(newValue)) {
            view.setText(newValue);
        }
    }

    @Deprecated
    @BindingAdapter(value = {"bindableStringC1", "bindableStringC2"}, requireAll = false)
    public static void bindClickDate(final View view,
                                     final BindableString bindableStringC1,
                                     final BindableString bindableStringC2) {
        // Defaults to today; a stored value that fails to parse is logged and today is kept.
        final Calendar c = Calendar.getInstance();
        if (!bindableStringC1.get().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            try {
                c.setTime(format.parse(bindableStringC1.get()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // c is captured by the listener and shared by every click, so each reopening starts from
        // the last chosen date.
        view.setOnClickListener((v) -> {
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    String date1 = format.format(c.getTime());
                    // C2 is seven days after C1; for example, day 28 of a 31-day month gives day 4
                    // of the next month.
                    c.add(Calendar.DATE, 7);
                    String date2 = format.format(c.getTime());
                    bindableStringC1.set(date1);
                    if (bindableStringC2 != null) {
                        bindableStringC2.set(date2);
                    }
                    // Puts c back on the picked day after the +7, so the next open starts at C1's
                    // date, not a week later.
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
            };

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    listener,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setAccentColor(view.getContext().getResources().getColor(R.color.colorPrimary));
            dpd.show(ViewUtils.getActivity(view.getContext()).getFragmentManager(), "Datepickerdialog");
        });
    }

    @BindingAdapter(value = {"bindableStringBC1"}, requireAll = false)
    public static void bindClickDateBookingTime(final View view,
                                                final BindableString bindableStringC1) {
        final Calendar c = Calendar.getInstance();
        if (!bindableStringC1.get().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            try {
                c.setTime(format.parse(bindableStringC1.get()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Same seeding as above, but only one string is written, and the choice is limited to a
        // window after today.
        view.setOnClickListener((v) -> {
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    String date1 = format.format(c.getTime());
                    bindableStringC1.set(date1);
                }
            };

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    listener,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
            );
            Calendar min = Calendar.getInstance();
            // Tomorrow is the earliest day; Calendar is lenient by default, so a day of year past
            // the last day rolls into the next year.
            min.set(Calendar.DAY_OF_YEAR, min.get(Calendar.DAY_OF_YEAR) + 1);
            dpd.setMinDate(min);

            Calendar max = Calendar.getInstance();
            // Takes min's day of year plus six, so within one year the range runs from tomorrow to
            // seven days ahead.
            max.set(Calendar.DAY_OF_YEAR, min.get(Calendar.DAY_OF_YEAR) + 6);
            dpd.setMaxDate(max);
            dpd.setAccentColor(view.getContext().getResources().getColor(R.color.colorPrimary));
            dpd.show(ViewUtils.getActivity(view.getContext()).getFragmentManager(), "Datepickerdialog");
        });
    }

    @BindingAdapter(value = {"bindableBirthday"}, requireAll = false)
    public static void bindClickBirthday(final View view,
                                         final BindableString birthday) {
        final Calendar c = Calendar.getInstance();
        // An empty birthday leaves c at today, which the existing offset below moves 30 years
        // back.
        if (!birthday.get().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            try {
                c.setTime(format.parse(birthday.get()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        view.setOnClickListener((v) -> {
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    String date1 = format.format(c.getTime());
                    c.add(Calendar.DATE, 7);
                    birthday.set(date1);
                    // Restores c to the picked day, so the next open starts at the stored
                    // birthday.
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
            };
            // The picker opens at the stored birthday, or 30 years before today when there is none.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    listener,
                    c.get(Calendar.YEAR) - (birthday.get().isEmpty() ? 30 : 0),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
            );
            Calendar max = Calendar.getInstance();
            // The latest birthday allowed is today's date 18 years back, the earliest 100 years
            // back.
            max.set(Calendar.YEAR, max.get(Calendar.YEAR) - 18);
            Calendar min = Calendar.getInstance();
            min.set(Calendar.YEAR, min.get(Calendar.YEAR) - 100);
            dpd.setMaxDate(max);
            dpd.setMinDate(min);
            dpd.setAccentColor(view.getContext().getResources().getColor(R.color.colorPrimary));
            dpd.show(ViewUtils.getActivity(view.getContext()).getFragmentManager(), "Datepickerdialog");
        });
    }

    @SuppressLint("SetTextI18n")
    @BindingAdapter("app:bindingClickTime")
    public static void bindClickDateRange(final TextView view, final TextView startTime, final TextView endTime) {
        // Seeds c from the view's own text in yyyy/MM/dd HH:mm; unparseable text is logged and now
        // is kept.
        final Calendar c = Calendar.getInstance();
        if (!view.getText().toString().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            try {
                c.setTime(format.parse(view.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Single-element arrays let the lambdas below assign the picked values, because captured
        // locals must be effectively final.
        final String[] date_ = {""};
        final String[] time_ = {""};

        view.setOnClickListener((v) -> {
            // The picker opens only once both startTime and endTime have text; otherwise a toast
            // appears and the click does nothing else.
            if (startTime.getText().toString().isEmpty() || endTime.getText().toString().isEmpty()) {
                Toast.makeText(view.getContext(),"Please make sure start time & end time is done", Toast.LENGTH_SHORT).show();
                return;
            }
            // each open starts without a date or time, so a cancelled pick writes nothing
            date_[0] = time_[0] = "";
            // The picker's month is zero-based, hence month+1; fields are not zero-padded, so
            // month index 2 and day 5 give "/3/5".
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    (datePickerDialog, year, month, dayOfMonth) -> date_[0] = year + "/" + (month+1) + "/" + dayOfMonth,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setAccentColor(view.getContext().getResources().getColor(R.color.colorPrimary));
            dpd.show(ViewUtils.getActivity(view.getContext()).getFragmentManager(), "Datepickerdialog");
            // once a date is picked, ask for the time and then write both into the view
            dpd.setOnDismissListener(dialog -> {
                if (!date_[0].isEmpty()) {
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                            (dialog1, hourOfDay, minute, second) -> {
                                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                c.set(Calendar.MINUTE, minute);
                                c.set(Calendar.SECOND, second);
                                // Minutes are not padded either, so hour 9 minute 5 becomes "9:5".
                                time_[0] = hourOfDay + ":" + minute;
                            },
                            c.get(Calendar.HOUR_OF_DAY),
                            c.get(Calendar.MINUTE),
                            true);
                    timePickerDialog.setAccentColor(view.getContext().getResources().getColor(R.color.colorPrimary));
                    timePickerDialog.setOnDismissListener(dialog2 -> {
                        // Writes only when both pickers produced a value; dismissing the time
                        // picker without choosing leaves the text as it was.
                        if (!date_[0].isEmpty() && !time_[0].isEmpty()) {
                            view.setText(date_[0] + " " + time_[0]);
                        }
                    });
                    timePickerDialog.show(ViewUtils.getActivity(view.getContext()).getFragmentManager(), "timePickerDialog");
                }
            });

        });
    }

    /**
     * Lets android:src take an int resource id from a binding expression.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource){
        imageView.setImageResource(resource);
    }

}
