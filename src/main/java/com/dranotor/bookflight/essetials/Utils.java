/*
 * Static helpers that load font assets, convert and format Shamsi and Gregorian dates, check form
 * input, turn airline and server result codes into Persian text, and wrap platform calls for
 * connectivity, the keyboard, sharing and screen size. The class keeps no instance state. The only
 * shared static is a cached IRANSans typeface. Trip dates are read from the UserData singleton,
 * and email, phone and language come from SharedPrefManager. Date conversion is handed to
 * DateConverter for string input and to Roozh for PersianCalendar input, and the month-name tables
 * here turn the numeric results into text.
 */
package com.dranotor.bookflight.essetials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.controller.DateConverter;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Filled on the first call to getFontIranSans and reused afterwards, so the asset is read once
     * per process whatever Context later callers pass.
     */
    private static Typeface typeIran = null;

    /**
     * Wraps the whole text in a TypefaceSpan built from the "font.ttf" name and the given size.
     * SPAN_INCLUSIVE_INCLUSIVE means text later inserted at either end also takes the span.
     */
    public static SpannableString getSpannable(Context context, String text, int size) {
        SpannableString mNewTitle = new SpannableString(text);
        mNewTitle.setSpan(new TypefaceSpan(context, "font.ttf", size), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return mNewTitle;
    }

    /**
     * Same as getSpannable but names "font_bold.ttf". Empty text gives a zero-length span over an
     * empty string.
     */
    public static SpannableString getSpannableBold(Context context, String text, int size) {
        SpannableString mNewTitle = new SpannableString(text);
        mNewTitle.setSpan(new TypefaceSpan(context, "font_bold.ttf", size), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return mNewTitle;
    }

    /**
     * Unlike getFontIranSans, this and the other plain font getters load a new Typeface from
     * assets on every call. Nothing is cached.
     */
    public static Typeface getBoldFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_bold.ttf");
    }

    /**
     * The first constructor argument is an empty family name. Only the Typeface loaded from
     * fonts/english.ttf is passed along.
     */
    public static CustomTypefaceSpan getEnglishTypefaceSpan(Context context) {
        return new CustomTypefaceSpan("", Typeface.createFromAsset(context.getAssets(), "fonts/english.ttf"));
    }

    public static CustomTypefaceSpan getFontTypefaceSpan(Context context) {
        return new CustomTypefaceSpan("", Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf"));
    }

    public static Typeface getFontAwesome(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_awesome.ttf");
    }

    /**
     * True only when the whole string matches the platform EMAIL_ADDRESS pattern. A null email
     * throws from the matcher instead of returning false.
     */
    public static boolean checkEmailValidation(String email){
        if(Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            return true;
        } else {
            return false;
        }
    }



    public static Typeface getFontLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_light.ttf");
    }


    public static Typeface getFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
    }



    /**
     * Picks fonts/font_ar.ttf when the stored language preference is exactly "Ar"
     * (case-sensitive), and fonts/font_en.ttf for any other value. A null preference throws on
     * equals.
     */
    private static Typeface getPreferredTypeFace(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        Typeface typeface ;
        if(sharedPrefManager.getAppPreferredLanguage().equals("Ar")){
            typeface =  Typeface.createFromAsset(context.getAssets(), "fonts/font_ar.ttf");
        } else {
            typeface =  Typeface.createFromAsset(context.getAssets(), "fonts/font_en.ttf");
        }
        return typeface;
    }

    public static Typeface getLightFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_light.ttf");
    }

    public static Typeface getFontEnglish(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_en.ttf");
    }


    /**
     * Tests the code against fixed two-letter substrings in order, and the first hit decides the
     * returned Persian name. Only the first test is case-sensitive; every later test upper-cases
     * the input. Order matters: "EPIR" hits the "IR" branch before "EP" is tried. An unmatched
     * code returns an empty string, and a null code throws.
     */
    public static String getAirLineName(String Airline) {
        String airlineName = "";

        if (Airline.contains("IV") || Airline.contains("RV")) {
            airlineName = "کاسپین";
        } else if (Airline.toUpperCase().contains("IR")) {
            airlineName = "هما";
        } else if (Airline.toUpperCase().contains("QB")) {
            airlineName = "قشم";
        } else if (Airline.toUpperCase().contains("NV")) {
            airlineName = "نفت";
        } else if (Airline.toUpperCase().contains("B9")) {
            airlineName = "ایران ایرتور";
        } else if (Airline.toUpperCase().contains("JI") || Airline.toUpperCase().contains("IJ")) {
            airlineName = "معراج";
        } else if (Airline.toUpperCase().contains("I3")) {
            airlineName = "آتا";
        } else if (Airline.toUpperCase().contains("ZV") || Airline.toUpperCase().contains("VZ")) {
            airlineName = "زاگرس";
        } else if (Airline.toUpperCase().contains("EP")) {
            airlineName = "آسمان";
        } else if (Airline.toUpperCase().contains("W5")) {
            airlineName = "ماهان";
        } else if (Airline.toUpperCase().contains("Y9")) {
            airlineName = "کیش";
        } else if (Airline.toUpperCase().contains("HH")) {
            airlineName = "تابان";
        } else if (Airline.toUpperCase().contains("AK")) {
            airlineName = "اترک";
        } else if (Airline.toUpperCase().contains("SA")) {
            airlineName = "ساها";
        } else if (Airline.toUpperCase().contains("SR")) {
            airlineName = "سپهران";
        } else if (Airline.toUpperCase().contains("VR")) {
            airlineName = "وارش";
        } else if (Airline.toUpperCase().contains("PY")) {
            airlineName = "پویا";
        }

        return airlineName;
    }


    /**
     * Expects "year/month/day" in Shamsi. The three parts go to DateConverter.shamsi2Miladi, whose
     * result is read as year, month and day. A string with fewer than two slashes throws
     * ArrayIndexOutOfBoundsException, which is not caught.
     */
    public static Date convertShamsiDateTimeToMildaiDateTime(String shamsiDate) {
        String yy = "";
        String mm = "";
        String dd = "";
        String[] s = shamsiDate.split("/");
        DateConverter d = new DateConverter();
        int[] m = d.shamsi2Miladi(s[0], s[1], s[2]);
        yy = "" + m[0];
        // Month and day are zero-padded so the rebuilt string reads, for example, 2024/03/05.
        mm = (m[1] > 9) ? "" + m[1] : "0" + m[1];
        dd = m[2] > 9 ? "" + m[2] : "0" + m[2];
        String date = yy + "/" + mm + "/" + dd;
        // With the "yy" pattern, SimpleDateFormat takes a year of more than two digits literally,
        // so "2024/03/05" parses as year 2024. The parse uses the default locale and time zone, so
        // the result is local midnight.
        SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd");
        Date startDate = null;
        try {
            startDate = df.parse(date);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned. Callers must
            // handle a null Date.
            e.printStackTrace();
        }
        return startDate;
    }

    public static String getAvalibleUsername() {
        return "app@mail.example";
    }

    public static String getAvailablePassword() {
        return "YOUR_PASSWORD";
    }


    /**
     * Checks a 10-digit code by its final check digit. The first nine digits are weighted 10 down
     * to 2 and summed, and r is that sum mod 11. The last digit must equal r when r < 2, and 11 -
     * r otherwise. Example: for "1234567891" the sum is 10+18+24+28+30+30+28+24+18 = 210, r = 1,
     * so the last digit must be 1 and the code passes. Any length other than 10 returns false. A
     * non-digit, or null, throws inside the try and also yields false.
     */
    public static boolean checkNationalCodeValidation(String code) {
        try {
            if (code.length() == 10) {
                int c = 10;
                int s = 0;
                for (int i = 0; i < 9; i++) {
                    s += Integer.parseInt(code.substring(i, i + 1)) * c;
                    c--;
                }
                int r = s % 11;
                if (r < 2) {
                    if (Integer.parseInt(code.substring(9)) == r) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    if (Integer.parseInt(code.substring(9)) == (11 - r)) {
                        return true;
                    } else {
                        return false;
                    }

                }

            } else {
                return false;
            }


        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Maps 1 to 10 to the Persian word for the number. Any other value, including 0 and negatives,
     * returns null rather than an empty string.
     */
    public static String getPersianNameOfNumber(int number) {
        switch (number) {
            case 1:
                return "یک";
            case 2:
                return "دو";

            case 3:
                return "سه";

            case 4:
                return "چهار";

            case 5:
                return "پنج";

            case 6:
                return "شش";

            case 7:
                return "هفت";
            case 8:
                return "هشت";
            case 9:
                return "نه";
            case 10:
                return "ده";
        }
        return null;

    }


    /**
     * Parses a compact Gregorian date laid out year, month abbreviation, day, for example
     * "24MAR21" giving 21 March 2024. The two-digit year is placed by SimpleDateFormat within a
     * window around the current date, and US month names are matched regardless of case.
     */
    public static String setShortTimeMiladiToLongMildadi(String miladiDate) {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyMMMdd", Locale.US);
        Date currentTime = new Date();
        try {
            currentTime = formatDate.parse(miladiDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The long form PassengerActivity splits on "T" and "-", e.g. "2028-03-21T00:00:00".
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(currentTime);
    }


    /**
     * Converts a "year/month/day" Shamsi string to a compact Gregorian form: padded day,
     * three-letter upper-case month, then the last two year digits. A Gregorian result of
     * 2024-03-05 becomes "05MAR24".
     */
    public static String setShortTimeFromShamsi(String shamsiDate) {
        String yy = "";
        String mm = "";
        String dd = "";
        String[] s = shamsiDate.split("/");
        DateConverter d = new DateConverter();
        int[] m = d.shamsi2Miladi(s[0], s[1], s[2]);

        yy = "" + m[0];
        dd = m[2] > 9 ? "" + m[2] : "0" + m[2];

        // A month outside 1 to 12 leaves mm empty, which yields a string such as "0524" with no
        // month part.
        switch (m[1]) {
            case 1:
                mm = "JAN";
                break;

            case 2:
                mm = "FEB";
                break;

            case 3:
                mm = "MAR";
                break;

            case 4:
                mm = "APR";
                break;

            case 5:
                mm = "MAY";
                break;

            case 6:
                mm = "JUN";
                break;

            case 7:
                mm = "JUL";
                break;

            case 8:
                mm = "AUG";
                break;

            case 9:
                mm = "SEP";
                break;

            case 10:
                mm = "OCT";
                break;

            case 11:
                mm = "NOV";
                break;

            case 12:
                mm = "DEC";
                break;
        }

        // substring(2) drops the century from a four-digit year. A year string shorter than two
        // characters would throw StringIndexOutOfBoundsException.
        String date = dd + mm + yy.substring(2);

        return date;
    }


    /**
     * Maps 1 to 12 to upper-case English three-letter month abbreviations, the same set
     * getMiladiMonthInt reads back. Any other value returns an empty string.
     */
    public static String getGregurianMonthName(int month) {
        String monthName = "";
        switch (month) {
            case 1:
                monthName = "JAN";
                break;

            case 2:
                monthName = "FEB";
                break;

            case 3:
                monthName = "MAR";
                break;

            case 4:
                monthName = "APR";
                break;

            case 5:
                monthName = "MAY";
                break;

            case 6:
                monthName = "JUN";
                break;

            case 7:
                monthName = "JUL";
                break;

            case 8:
                monthName = "AUG";
                break;

            case 9:
                monthName = "SEP";
                break;

            case 10:
                monthName = "OCT";
                break;

            case 11:
                monthName = "NOV";
                break;

            case 12:
                monthName = "DEC";
                break;
        }
        return monthName;
    }

    /**
     * Same 1 to 12 mapping as getGregurianMonthName, but returns Persian renderings of the
     * Gregorian month names. Out-of-range input returns an empty string.
     */
    public static String getGregurianMonthNameV2(int month) {
        String monthName = "";
        switch (month) {
            case 1:
                monthName = "ژانویه";
                break;

            case 2:
                monthName = "فوریه";
                break;

            case 3:
                monthName = "مارس";
                break;

            case 4:
                monthName = "آپریل";
                break;

            case 5:
                monthName = "می";
                break;

            case 6:
                monthName = "جون";
                break;

            case 7:
                monthName = "جولای";
                break;

            case 8:
                monthName = "آگوست";
                break;

            case 9:
                monthName = "سپتامبر";
                break;

            case 10:
                monthName = "اکتبر";
                break;

            case 11:
                monthName = "نوامبر";
                break;

            case 12:
                monthName = "دسامبر";
                break;
        }
        return monthName;
    }

    /**
     * Input is "day/month/year" Gregorian. The parts are passed to Miladi2shamsi in reverse order,
     * year first. The padded Shamsi result is joined with no separator, so a Shamsi date of
     * 1403/01/02 comes back as "14030102".
     */
    public static String setTimeFromMiladi(String miladiDate) {
        String yy = "";
        String mm = "";
        String dd = "";
        String[] s = miladiDate.split("/");
        DateConverter d = new DateConverter();
        int[] m = d.Miladi2shamsi(s[2], s[1], s[0]);
        yy = "" + m[0];
        mm = (m[1] > 9) ? "" + m[1] : "0" + m[1];
        dd = m[2] > 9 ? "" + m[2] : "0" + m[2];
        String date = yy + mm + dd;
        return date;
    }

    /**
     * Input is "year-month-day" Gregorian, passed in order. The Shamsi result is padded and joined
     * with slashes, for example "1403/01/02". Fewer than three dash-separated parts throws.
     */
    public static String setTimeFromMiladi2(String miladiDate) {
        String yy = "";
        String mm = "";
        String dd = "";
        String[] s = miladiDate.split("-");
        DateConverter d = new DateConverter();
        int[] m = d.Miladi2shamsi(s[0], s[1], s[2]);
        yy = "" + m[0];
        mm = (m[1] > 9) ? "" + m[1] : "0" + m[1];
        dd = m[2] > 9 ? "" + m[2] : "0" + m[2];
        String date = yy + "/" + mm + "/" + dd;
        return date;
    }

    /**
     * A new SharedPrefManager is built on each call. The value is whatever it stores for email, so
     * this and the phone helpers share that stored state.
     */
    public static String getEmail(Context context) {
        SharedPrefManager prefs = new SharedPrefManager(context);
        return prefs.getEmail();
    }

    public static String getPhoneNumber(Context context) {
        SharedPrefManager prefs = new SharedPrefManager(context);
        return prefs.getPhone();
    }


    /**
     * Accepts only 11-character strings starting with "09", such as "09123456789". Characters
     * after the prefix are not checked to be digits, and null throws.
     */
    public static boolean checkPhoneValidation(String phone) {
        if (phone.startsWith("09") && phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Case-sensitive exact comparison. A null first argument throws, while a null second argument
     * simply returns false.
     */
    public static boolean checkPasswordRepeatValidation(String password, String repeatPassword) {
        if (password.equals(repeatPassword)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only length is checked: six or more characters pass, whatever they are. Null throws.
     * isPasswordValid applies the same rule.
     */
    public static boolean checkPasswordValidation(String password) {
        if (password.length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Reads the departure date held in the UserData singleton and returns null when none is set.
     * The text is weekday name, two-digit day, then month name, for example day 5 gives "<weekday>
     * 05 <month>". The year is not included.
     */
    public static String getDepartDateLong() {
        PersianCalendar now = UserData.getInstance().getDepartureDate();
        if (now != null) {
            // getPersianMonth is treated as zero-based, hence the + 1.
            String strM = "" + (now.getPersianMonth() + 1);
            String strD = now.getPersianDay() + "";
            if (strM.length() < 2) {
                strM = "0" + strM;
            }
            if (strD.length() < 2) {
                strD = "0" + strD;
            }
            String dDate = now.getPersianWeekDayName() + " " +
                    strD + " " + now.getPersianMonthName();
            return dDate;
        }
        return null;
    }


    /**
     * Same text as getDepartDateLong() but for a passed calendar, again without the year. Null
     * input returns null.
     */
    public static String getDepartDateLongV2(PersianCalendar persianCalendar) {
        if (persianCalendar != null) {
            String strM = "" + (persianCalendar.getPersianMonth() + 1);
            String strD = persianCalendar.getPersianDay() + "";
            if (strM.length() < 2) {
                strM = "0" + strM;
            }
            if (strD.length() < 2) {
                strD = "0" + strD;
            }
            String dDate = persianCalendar.getPersianWeekDayName() + " " +
                    strD + " " + persianCalendar.getPersianMonthName();
            return dDate;
        }
        return null;
    }

    /**
     * Like getDepartDateLongV2 but appends the Persian year after the month name.
     */
    public static String getDepartDateLong(PersianCalendar now) {
        if (now != null) {
            String strM = "" + (now.getPersianMonth() + 1);
            String strD = now.getPersianDay() + "";
            if (strM.length() < 2) {
                strM = "0" + strM;
            }
            if (strD.length() < 2) {
                strD = "0" + strD;
            }
            String dDate = now.getPersianWeekDayName() + " " +
                    strD + " " + now.getPersianMonthName() + " " + now.getPersianYear();
            return dDate;
        }
        return null;
    }

    /**
     * Converts the stored departure date to Gregorian through Roozh, passing a one-based month. It
     * returns the unpadded day and the English abbreviation, for example "5 MAR". If no departure
     * date is set it returns null.
     */
    public static String getDepartDateLongMiladi() {
        PersianCalendar now = UserData.getInstance().getDepartureDate();
        if (now != null) {
            Roozh d = new Roozh();
            d.PersianToGregorian(now.getPersianYear(), now.getPersianMonth() + 1, now.getPersianDay());
            return (d.getDay() + " " + Utils.getGregurianMonthName(d.getMonth()));
        }
        return null;
    }

    /**
     * Same conversion as getDepartDateLongMiladi() applied to the given calendar. Null returns
     * null.
     */
    public static String getDepartDateLongMiladi(PersianCalendar now) {
        if (now != null) {
            Roozh d = new Roozh();
            d.PersianToGregorian(now.getPersianYear(), now.getPersianMonth() + 1, now.getPersianDay());
            return (d.getDay() + " " + Utils.getGregurianMonthName(d.getMonth()));
        }
        return null;
    }

    /**
     * Inverse of getGregurianMonthName. Matching is exact and case-sensitive, so "Mar" returns 0,
     * as does any unknown text. A null argument throws, because switching on a null String does.
     */
    public static int getMiladiMonthInt(String month) {
        int mm = 0;
        switch (month) {
            case "JAN":
                mm = 1;
                break;
            case "FEB":
                mm = 2;
                break;
            case "MAR":
                mm = 3;
                break;
            case "APR":
                mm = 4;
                break;
            case "MAY":
                mm = 5;
                break;
            case "JUN":
                mm = 6;
                break;
            case "JUL":
                mm = 7;
                break;
            case "AUG":
                mm = 8;
                break;
            case "SEP":
                mm = 9;
                break;
            case "OCT":
                mm = 10;
                break;
            case "NOV":
                mm = 11;
                break;
            case "DEC":
                mm = 12;
                break;
        }
        return mm;
    }

    /**
     * Return-trip counterpart of getDepartDateLongMiladi(), reading UserData's return date. It
     * gives null when no return date is set.
     */
    public static String getReturnDateLongMiladi() {
        PersianCalendar now = UserData.getInstance().getReturnDate();
        if (now != null) {
            Roozh d = new Roozh();
            d.PersianToGregorian(now.getPersianYear(), now.getPersianMonth() + 1, now.getPersianDay());
            return (d.getDay() + " " + Utils.getGregurianMonthName(d.getMonth()));
        }
        return null;
    }

    /**
     * Same as getReturnDateLongMiladi() for a passed calendar.
     */
    public static String getReturnDateLongMiladi(PersianCalendar now) {
        if (now != null) {
            Roozh d = new Roozh();
            d.PersianToGregorian(now.getPersianYear(), now.getPersianMonth() + 1, now.getPersianDay());
            return (d.getDay() + " " + Utils.getGregurianMonthName(d.getMonth()));
        }
        return null;
    }

    /**
     * Return-trip version of getDepartDateLong(), but the result ends with a trailing space after
     * the month name.
     */
    public static String getReturnDateLong() {
        PersianCalendar now = UserData.getInstance().getReturnDate();
        if (now != null) {
            String strM = "" + (now.getPersianMonth() + 1);
            String strD = now.getPersianDay() + "";
            if (strM.length() < 2) {
                strM = "0" + strM;
            }
            if (strD.length() < 2) {
                strD = "0" + strD;
            }
            String dDate = now.getPersianWeekDayName() + " " +
                    strD + " " + now.getPersianMonthName() + " ";
            return dDate;
        }
        return null;
    }

    /**
     * Includes the Persian year, like getDepartDateLong(PersianCalendar).
     */
    public static String getReturnDateLong(PersianCalendar now) {
        if (now != null) {
            String strM = "" + (now.getPersianMonth() + 1);
            String strD = now.getPersianDay() + "";
            if (strM.length() < 2) {
                strM = "0" + strM;
            }
            if (strD.length() < 2) {
                strD = "0" + strD;
            }
            String dDate = now.getPersianWeekDayName() + " " +
                    strD + " " + now.getPersianMonthName() + " " + now.getPersianYear();
            return dDate;
        }
        return null;
    }

    /**
     * Writes through a fresh SharedPrefManager, so a later getPhoneNumber call reads this value.
     */
    public static void setPhoneNumber(Context context, String phone) {
        SharedPrefManager prefs = new SharedPrefManager(context);
        prefs.setPhone(phone);
    }

    /**
     * Lazily creates and caches the typeface in typeIran. The static field is not guarded, so two
     * threads calling at once could each load it, and one result would be kept.
     */
    public static Typeface getFontIranSans(Context context) {
        if (null == typeIran) {
            typeIran = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans(FaNum)_Medium.ttf");
        }

        return typeIran;
    }

    /**
     * Chooses a passenger icon from the trimmed age type and title by comparing them with
     * localized string resources. Each later matching branch overwrites the earlier one. Infants
     * get one icon whatever the title. An adult or child whose title matches none of the resource
     * strings, or an unknown age type, returns null.
     */
    public static Drawable getAgeDrawable(Context context, String AgeType, String Title) {
        Drawable personImage = null;
        if (AgeType.trim().equals(context.getString(R.string.adl))) { // اگر بزرگسال بود
            if (Title.trim().equals(context.getString(R.string.mrs)) || Title.trim().equals(context.getString(R.string.ms))) {
                personImage = context.getResources().getDrawable(R.drawable.ic_adl_mrs);
            }
            if (Title.trim().equals(context.getString(R.string.mr))) {
                personImage = context.getResources().getDrawable(R.drawable.ic_adl_mr);
            }
        }
        if (AgeType.trim().equals(context.getString(R.string.chd))) { // اگر کودک بود
            if (Title.trim().equals(context.getString(R.string.mr))) {
                personImage = context.getResources().getDrawable(R.drawable.ic_chd_mr);
            }
            if (Title.trim().equals(context.getString(R.string.mrs)) || Title.trim().equals(context.getString(R.string.ms))) {
                personImage = context.getResources().getDrawable(R.drawable.ic_chd_mrs);
            }
        }
        if (AgeType.trim().equals(context.getString(R.string.inf))) {// اگر نوزاد بود
            personImage = context.getResources().getDrawable(R.drawable.ic_infant);
        }
        return personImage;
    }

    /**
     * Same selection as getAgeDrawable but returns the resource id, with 0 meaning no match.
     */
    public static int getAgeDrawableResourceId(Context context, String AgeType, String Title) {
        int personImage = 0;
        if (AgeType.trim().equals(context.getString(R.string.adl))) { // اگر بزرگسال بود
            if (Title.trim().equals(context.getString(R.string.mrs)) || Title.trim().equals(context.getString(R.string.ms))) {
                personImage = R.drawable.ic_adl_mrs;
            }
            if (Title.trim().equals(context.getString(R.string.mr))) {
                personImage = R.drawable.ic_adl_mr;
            }
        }
        if (AgeType.trim().equals(context.getString(R.string.chd))) { // اگر کودک بود
            if (Title.trim().equals(context.getString(R.string.mr))) {
                personImage = R.drawable.ic_chd_mr;
            }
            if (Title.trim().equals(context.getString(R.string.mrs)) || Title.trim().equals(context.getString(R.string.ms))) {
                personImage = R.drawable.ic_chd_mrs;
            }
        }
        if (AgeType.trim().equals(context.getString(R.string.inf))) {// اگر نوزاد بود
            personImage = R.drawable.ic_infant;
        }
        return personImage;
    }

    /**
     * Enlarges characters from start (inclusive) to end (exclusive) to 1.5 times their size.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. Indices outside the
     * text make setSpan throw.
     */
    public static SpannableString setTextSize(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(1.50f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Returns true only when an active network exists and its type is mobile or Wi-Fi. It does not
     * check whether that network is actually connected. Other transport types such as Ethernet
     * return false.
     */
    public static boolean isCheckConnnectivity(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (null == networkInfo) {
            return false;
        } else {
            return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * Turns a numeric result code from the server into a Persian message. Codes 100 to 103 are
     * success texts, and the other listed codes describe booking, payment, refund, user and tour
     * failures. Any code not listed falls to the default text, the same one used for 301.
     */
    public static String getErrorText(String errorCode) {
        String error = "";
        try {
            // A non-numeric or null code makes parseInt throw. The catch then leaves error as the
            // empty string, which is what is returned.
            int er = Integer.parseInt(errorCode);

            switch (er) {
                case 100:
                    error = "بلیت های درخواستی با موفقیت صادر شد";
                    break;
                case 101:
                    error = "رزرو با موفقیت انجام شد";
                    break;
                case 102:
                    error = "رزرو با موفقیت انجام شد. بلیت ها برای شما ارسال خواهد شد. در صورتیکه در دریافت بلیت با مشکلی مواجه شدید با پشتیبانی سایت  تماس بگیرید";
                    break;
                case 103:
                    error = "رزرو با موفقیت انجام شد. بلیت ها برای شما ارسال خواهد شد. در صورتیکه در دریافت بلیت با مشکلی مواجه شدید با پشتیبانی سایت تماس بگیرید";
                    break;
                case 201:
                    error = "نام مسافر در پرواز درخواست شده تکراری ست";
                    break;
                case 202:
                    error = "ظرفیت تکمیل شده است";
                    break;
                case 203:
                    error = "امکان رزرو  در حال حاضر وجود ندارد.  هم اکنون می توانید برای خرید بلیت دیگری اقدام فرمایید";
                    break;
                case 204:
                    error = "امکان صدور بلیت درخواستی در حال حاضر وجود ندارد. هم اکنون می توانید برای خرید بلیت دیگری اقدام فرمایید";
                    break;
                case 205:
                    error = "بلیت مورد نظر تغییر نرخ پیدا کرده.لطفا برای رزرو بلیت مجددا اقدام نمایید";
                    break;
                case 206:
                    error = "ساعت پرواز تغییر کرده است";
                    break;
                case 209:
                    error = "در این لحظه در کلاس مورد نظر ظرفیت به تعداد درخواست شما وجود ندارد. لطفا مجددا بررسی و اقدام نمایید";
                    break;
                case 210:
                    error = "نام مسافر در پرواز درخواست شده تکراری است.";
                    break;
                case 200001:
                    error = "تعداد بزرگسال نباید از تعداد نوزاد بیشتر باشد";
                    break;
                case 200002:
                    error = "تغییر نرخ";
                    break;
                case 200003:
                    error = "تخفیف نا معتبر است";
                    break;
                case 200004:
                    error = "مبلغ نمیتواند صفر باشد";
                    break;
                case 200005:
                    error = "نرخ نا معتبر است";
                    break;
                case 400001:
                    error = "نوع پرداخت اصلی اعتباری بوده و نوع درخواست استرداد بانکی است ";
                    break;
                case 400002:
                    error = "یک یا چند بلیط انتخاب شده قبلا استرداد شده اند";
                    break;
                case 400003:
                    error = "شماره درخواست اولیه خرید بلیط استرداد انتخاب شده نا معتبر میباشد";
                    break;
                case 400004:
                    error = "رکورد تراکنش بانکی یافت نشد";
                    break;
                case 400005:
                    error = "سایت استرداد بانکی ندارد";
                    break;
                case 500001:
                    error = "تراکنش قبلا ثبت شده است";
                    break;
                case 500002:
                    error = "موجودی کافی نمیباشد";
                    break;
                case 500003:
                    error = "تراکنشی یافت نشد";
                    break;
                case 500004:
                    error = "درگاه بانکی فعالی یافت نشد";
                    break;
                case 600001:
                    error = "کاربر یافت نشد";
                    break;
                case 600002:
                    error = "کاربر باید لاگین کند";
                    break;
                case 600003:
                    error = "توکن نامعتبر است";
                    break;
                case 600004:
                    error = "شناسه نماینده نا معتبر است";
                    break;
                case 600005:
                    error = "آژانس فعال بوده و کاربر باید لاگین کند";
                    break;
                case 600006:
                    error = "کاربر نماینده بوده و باید از سایت نماینده استفاده کند";
                    break;
                case 600007:
                    error = "ایمیل کاربر تایید نشده است";
                    break;
                case 600008:
                    error = "اطلاعات وارد شده کامل نیست";
                    break;
                case 600009:
                    error = "نام کاربری یا رمز عبور صحیح نمیباشد";
                    break;
                case 700001:
                    error = "رکورد انتخاب شده دارای شناسه نمایندگی میباشد";
                    break;
                case 700002:
                    error = "شناسه نماینده تکراری است";
                    break;
                case 800001:
                    error = "رکورد انتخاب شده دارای شناسه نمایندگی میباشد";
                    break;
                case 800002:
                    error = "شناسه نماینده تکراری است";
                    break;
                case 800003:
                    error = "تور انتخاب شده یافت نشد";
                    break;
                case 800004:
                    error = "تور انتخاب شده حذف شده است";
                    break;
                case 800005:
                    error = "ظرفیت تور انتخاب شده تکمیل شده است";
                    break;
                case 800006:
                    error = "رزروی برای صدور یافت نشد";
                    break;
                case 800007:
                    error = "صدور قبلا انجام شده است";
                    break;
                case -20:
                    error = "لطفا با پشتیبانی تماس بگیرید.";
                    break;
                case 100001:
                    error = "وب سرویس آمادئوس در دیتابیس تنظیمی ندارد";
                    break;
                case 300001:
                    error = "اطلاعات برای صدور بلیط ناقص است";
                    break;
                case 301:
                    error = "در حال صدور بلیت";
                    break;
                case -3:
                    error = "این کاربر قبلا ثبت شده است";
                    break;
                case -10:
                    error = "مشکلی پیش آمده است. لطفا با پشتیبانی تماس بگیرید";
                    break;
                default:
                    error = "در حال صدور بلیت";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    public static<T> void setObjectToNull(T object) {
        object = null;
    }

    /**
     * A null view is ignored. Otherwise the keyboard tied to the view's window token is hidden
     * with no flags.
     */
    public static void hideSoftKeyBoard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Unlike isCheckConnnectivity, this accepts any network type but requires it to be connected
     * or connecting.
     */
    public static boolean isDeviceConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null &&
                networkInfo.isConnectedOrConnecting();
        return isConnected;
    }


    /**
     * Takes a java.util.Calendar day constant and returns the Persian weekday name. Values outside
     * the seven constants return an empty string.
     */
    public static String getDayOFWeekFarsi(int day) {
        String dayOfweek = "";
        switch (day) {

            case Calendar.SATURDAY:
                dayOfweek = "شنبه";

                break;
            case Calendar.SUNDAY:
                dayOfweek = "یکشنبه";

                break;
            case Calendar.MONDAY:
                dayOfweek = "دوشنبه";

                break;
            case Calendar.TUESDAY:
                dayOfweek = "سه شنبه";

                break;
            case Calendar.WEDNESDAY:
                dayOfweek = "چهارشنبه";

                break;
            case Calendar.THURSDAY:
                dayOfweek = "پنجشنبه";

                break;
            case Calendar.FRIDAY:
                dayOfweek = "جمعه";


        }

        return dayOfweek;
    }


    /**
     * Opens the system share chooser with plain text built from a string resource followed by a
     * fixed link, and titles the chooser with the share string resource.
     */
    public static void share(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.shareTextAppHasForeignModule) + "\n\nhttps://flights.example/app");
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share)));
    }

    /**
     * Looks for a file named by the code in the app's internal files directory. If it is missing,
     * it returns the "0B" file there instead without checking that file exists, so callers may
     * still get a nonexistent file.
     */
    public static File getFileAirlineLogo(Context context, String code) {
        File file = new File(context.getFilesDir() + "/" + code);
        if (file.exists()) {
            return file;
        } else {
            file = new File(context.getFilesDir() + "/0B");
            return file;
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Returns the default
     * display width in pixels as a float.
     */
    public static float getWidth(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;

    }

    /**
     * Same Activity requirement as getWidth. Returns the default display height in pixels.
     */
    public static float getHeight(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Non-null and non-empty is enough, so a string of only spaces counts as valid.
     */
    public static boolean isStringValid(String string){
        if(string != null  && !string.isEmpty()){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPasswordValid(String password){
         if (password.length() >= 6) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Integer division by 10 drops the last digit before grouping with US commas. For example,
     * 1234567 becomes 123456 and then "123,456". A price under 10 gives "0".
     */
    public static String formattedPrice(long price){
        long finalPrice = price / 10;
        return NumberFormat.getNumberInstance(Locale.US).format(finalPrice);
    }

    /**
     * Formats the amount unchanged with US grouping, for example 1234567 gives "1,234,567".
     */
    public static String formattedPriceInRial(long price){
        return NumberFormat.getNumberInstance(Locale.US).format(price);
    }

    /**
     * Maps a zero-based position, 0 to 17, to a Persian ordinal from first to eighteenth. Any
     * other position returns "---".
     */
    public static String getPositionInPersianString(int position){
        String postionString = "---";
        switch (position){

            case 0:
                postionString = "اول";
                break;

            case 1:
                postionString = "دوم";
                break;

            case 2:
                postionString = "سوم";
                break;

            case 3:
                postionString = "چهارم";
                break;

            case 4:
                postionString = "پنجم";
                break;

            case 5:
                postionString = "ششم";
                break;

            case 6:
                postionString = "هفتم";
                break;

            case 7:
                postionString = "هشتم";
                break;

            case 8:
                postionString = "نهم";
                break;

            case 9:
                postionString = "دهم";
                break;

            case 10:
                postionString = "یازدهم";
                break;

            case 11:
                postionString = "دوازدهم";
                break;

            case 12:
                postionString = "سیزدهم";
                break;

            case 13:
                postionString = "چهاردهم";
                break;

            case 14:
                postionString = "پانزدهم";
                break;

            case 15:
                postionString = "شانزدهم";
                break;

            case 16:
                postionString = "هفدهم";
                break;

            case 17:
                postionString = "هجدهم";
                break;

        }
        return postionString;
    }

}
