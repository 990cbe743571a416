/*
 * Builds the text and dates that a saved-passenger edit or delete screen shows. It makes a delete
 * prompt and a delete confirmation with the passenger's name in bold, date strings that use
 * slashes, and SimpleDate values for a picker that fall back to today. Names come from the Persian
 * fields when the Persian first name is set, and otherwise from the English fields. One person is
 * stored for the methods that take no argument; the constructor or setSinglePerson sets it. The
 * other methods use the person passed to them. Opening the dialog or the edit screen only calls
 * the registered callback; nothing is shown from here.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.passengers.SinglePerson;

import java.util.Calendar;

public class PreviousPaxUtils {

    private final String TAG = "PreviousPaxUtils";
    /**
     * Only getalertMessageDialog and getPaxDeleteMessage read this. Methods that take a
     * SinglePerson ignore it.
     */
    private SinglePerson singlePerson;
    private OnPreviousPaxUtilsCallBack onPreviousPaxUtilsCallBack;

    public PreviousPaxUtils(SinglePerson singlePerson) {
        this.singlePerson = singlePerson;
    }

    public void setOnPreviousPaxUtilsCallBack(
            OnPreviousPaxUtilsCallBack onPreviousPaxUtilsCallBack) {
        this.onPreviousPaxUtilsCallBack = onPreviousPaxUtilsCallBack;
    }

    /**
     * Call this before the no-argument message methods when they should name a different
     * passenger.
     */
    public void setSinglePerson(SinglePerson singlePerson) {
        this.singlePerson = singlePerson;
    }

    /**
     * Builds the prompt for the person passed in, not the stored one. With no callback set, the
     * text is built and discarded.
     */
    public void openAlertDialog(SinglePerson singlePerson) {
        String paxName = getPaxName(singlePerson);
        SpannableStringBuilder alertDialogMessage = getDeleteAlertDialogMessage(paxName);
        if (onPreviousPaxUtilsCallBack != null)
            onPreviousPaxUtilsCallBack.onOpenAlertDialog(singlePerson, alertDialogMessage);
    }

    /**
     * Builds the same prompt as openAlertDialog, but for the stored person, and returns it instead
     * of passing it to the callback.
     */
    public SpannableStringBuilder getalertMessageDialog() {
        String paxName = getPaxName(singlePerson);
        SpannableStringBuilder alertDialogMessage = getDeleteAlertDialogMessage(paxName);
        return alertDialogMessage;
    }


    public void openEditPaxActivity(SinglePerson singlePerson) {
        if (onPreviousPaxUtilsCallBack != null)
            onPreviousPaxUtilsCallBack.onOpenEditPreviousPaxActivity(singlePerson);
    }

    /**
     * "1990-03-07T00:00:00" takes the first branch and becomes "1990/03/07". "1990-03-07" has no
     * "T", so it takes the second branch and also becomes "1990/03/07". A null birth date gives
     * "".
     */
    public String getFormattedBirthDate(SinglePerson toBeEditedPersonObject) {
        String formattedBirthDate = "";
        if (isDateOfBirthWellFormatted(toBeEditedPersonObject.getDateOfBirth())) {
            formattedBirthDate = toBeEditedPersonObject.getDateOfBirth().split("T")[0].replace("-", "/");
        } else if (toBeEditedPersonObject.getDateOfBirth() != null) {
            formattedBirthDate = toBeEditedPersonObject.getDateOfBirth().replace("-", "/");
        }
        return formattedBirthDate;
    }

    /**
     * "2030-04-15T00:00:00" becomes "2030/04/15". A value that Utils.isStringValid rejects gives
     * "". Unlike the birth date, such a value is never passed on with only its dashes replaced.
     */
    public String getFormattedPassportExpirationDate(SinglePerson toBeEditedPersonObject) {
        String formattedPassportExpirationDate = "";
        if (Utils.isStringValid(toBeEditedPersonObject.getPassportExpirationDate())) {
            if (toBeEditedPersonObject.getPassportExpirationDate().contains("T"))
                formattedPassportExpirationDate = toBeEditedPersonObject.getPassportExpirationDate().split("T")[0].replace("-", "/");
            else
                formattedPassportExpirationDate = toBeEditedPersonObject.getPassportExpirationDate().replace("-", "/");
        }
        return formattedPassportExpirationDate;
    }

    /**
     * Bolds the whole message, from 0 to its length, and returns it in a builder so callers get
     * the same type as the other dialog texts.
     */
    public SpannableStringBuilder getNotImperativeDialogMessage(String message) {
        SpannableStringBuilder iMessage = new SpannableStringBuilder();
        SpannableString mess = new SpannableString(message);
        mess.setSpan(new StyleSpan(Typeface.BOLD), 0, message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        iMessage.append(mess);
        return iMessage;
    }

    /**
     * Three pieces are appended in order: fixed text, the bolded name, then more fixed text. The
     * bold span covers only the name's characters.
     */
    private SpannableStringBuilder getDeleteAlertDialogMessage(String paxName) {
        SpannableStringBuilder alertMessage = new SpannableStringBuilder();
        SpannableString beforePaxNameSpan = new SpannableString("آیا از حذف اطلاعات ");
        SpannableString paxNameSpan = new SpannableString(paxName);
        paxNameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, paxName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString afterPaxNameSpan = new SpannableString(" از مسافرین سابق اطمینان دارید؟");
        alertMessage.append(beforePaxNameSpan);
        alertMessage.append(paxNameSpan);
        alertMessage.append(afterPaxNameSpan);
        return alertMessage;
    }


    /**
     * A null Persian first name with English first and last names set gives the English first
     * name, a space and the English last name. A last name is added only after a first name in the
     * same script. If both first names are null, the result is "".
     */
    private String getPaxName(SinglePerson singlePerson) {
        StringBuilder paxNameBuilder = new StringBuilder();
        if (singlePerson.getPersianName() != null) {
            paxNameBuilder.append(singlePerson.getPersianName());
            if (singlePerson.getPersianLastName() != null) {
                paxNameBuilder.append(" " + singlePerson.getPersianLastName());
            }
        } else if (singlePerson.getEnglishName() != null) {
            paxNameBuilder.append(singlePerson.getEnglishName());
            if (singlePerson.getEnglishLastName() != null) {
                paxNameBuilder.append(" " + singlePerson.getEnglishLastName());
            }
        }

        return paxNameBuilder.toString();
    }


    /**
     * The second parameter of onOpenAlertDialog receives the whole prompt built by
     * openAlertDialog, not only the name.
     */
    public interface OnPreviousPaxUtilsCallBack {
        void onOpenAlertDialog(SinglePerson singlePerson, SpannableStringBuilder paxName);

        void onOpenEditPreviousPaxActivity(SinglePerson singlePerson);
    }

    /**
     * The text shown after a delete. Like getalertMessageDialog, it names the stored person.
     */
    public SpannableStringBuilder getPaxDeleteMessage() {
        SpannableStringBuilder alertMessage = new SpannableStringBuilder();
        SpannableString beforePaxName = new SpannableString("اطلاعات ");
        SpannableString paxName = new SpannableString(getPaxName(singlePerson));
        paxName.setSpan(new StyleSpan(Typeface.BOLD), 0, paxName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString afterPaxName = new SpannableString(" از مسافرین سابق حذف شد.");
        alertMessage.append(beforePaxName);
        alertMessage.append(paxName);
        alertMessage.append(afterPaxName);
        return alertMessage;
    }

    /**
     * Expects year-month-day split by dashes. "2030-04-15T00:00:00" gives year 2030, month 3 (the
     * picker counts months from 0), day 15. The day keeps only its first two characters, so a time suffix is dropped. Without a
     * dash, today's date is returned. There is no try here, so a non-numeric part throws.
     */
    public SimpleDate getPassportExpirationDateSimpleDate(SinglePerson singlePerson) {
        SimpleDate simpleDate = initiateSimpleDate();
        // A null person also leaves today's date.
        if (singlePerson != null && isPassPortExpirationDateWellFormatted(singlePerson.getPassportExpirationDate())) {
            simpleDate.year = Integer
                    .parseInt(singlePerson.getPassportExpirationDate().split("-")[0]);
            simpleDate.month = Integer
                    .parseInt(singlePerson.getPassportExpirationDate().split("-")[1]) - 1;
            simpleDate.dayOfMonth = Integer
                    .parseInt(singlePerson.getPassportExpirationDate()
                            .split("-")[2].substring(0, 2));
        }
        return simpleDate;

    }


    /**
     * "1990-03-07T00:00:00" becomes "1990/03/07", which gives 1990, 2 (months from 0) and 7. A date without "T"
     * must already be split by dashes or slashes. Without a birth date, today's date is returned.
     */
    public SimpleDate getBirthDateSimpleDate(SinglePerson singlePerson) {
        SimpleDate simpleDate = initiateSimpleDate();
        if (singlePerson != null && singlePerson.getDateOfBirth() != null) {
            String birthDate;

            // Splitting on "T" drops the time part before the dashes become slashes. A value
            // without "T" keeps any slashes it already has.
            if (isDateOfBirthWellFormatted(singlePerson.getDateOfBirth())) {
                birthDate = singlePerson.getDateOfBirth().split("T")[0]
                        .replace("-", "/");

            } else {
                birthDate = singlePerson.getDateOfBirth().replace("-", "/");
            }
            // Fields are set one at a time. "1990/xx/07" sets year 1990, then fails on the month,
            // so the month and day keep today's values.
            try {
                simpleDate.year = Integer.valueOf(birthDate.split("/")[0]);
                simpleDate.month = Integer.valueOf(birthDate.split("/")[1]) - 1;
                simpleDate.dayOfMonth = Integer.valueOf(birthDate.split("/")[2]);
            } catch (Exception e) {
                // malformed date: keep today's date
            }
        }

        return simpleDate;
    }


    /**
     * Calendar.MONTH is zero-based, so January gives 0, as the picker counts months and as the
     * dates parsed above are given.
     */
    private SimpleDate initiateSimpleDate() {
        SimpleDate simpleDate = new SimpleDate();
        Calendar today = Calendar.getInstance();
        simpleDate.year = today.get(Calendar.YEAR);
        simpleDate.month = today.get(Calendar.MONTH);
        simpleDate.dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
        return simpleDate;
    }

    /**
     * Only checks that the value is valid and contains a dash. The parts themselves are parsed
     * later without a try.
     */
    private boolean isPassPortExpirationDateWellFormatted(String passportExpirationDate) {
        return Utils.isStringValid(passportExpirationDate) && passportExpirationDate.contains("-");
    }


    /**
     * A date without "T" is not rejected. The callers give it their own branches.
     */
    private boolean isDateOfBirthWellFormatted(String dateOfBirth) {
        return Utils.isStringValid(dateOfBirth) && dateOfBirth.contains("T");
    }
}
