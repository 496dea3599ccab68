/*
 * Validates registration data read through abstract getters, then copies it into the inherited map
 * for sending. Password, name, address and phone are stored AES-encrypted through CLDecryptAES;
 * the other fields are stored as given. A subclass supplies every value, and create() must run
 * before getMap() holds any registration fields. Any failed check throws RegisterRequestException
 * with a user-facing message, and no fields are added to the map.
 */
package com.dordefen;

import android.support.annotation.IntDef;

import com.dordefen.utils.CLDecryptAES;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class RegisterRequestField extends BaseRequestField {

    public static final int TYPE_FOREIGNER = 0; //外籍人士
    /**
     * An ID of this type must begin with one letter.
     */
    public static final int TYPE_TW = 1;

    /**
     * Checks run in a fixed order and the first failure is thrown. The password checks run only
     * when isNeedVerifyPassword() is true.
     */
    public RegisterRequestField create() throws RegisterRequestException {
        if (isNeedVerifyPassword() && (getPassword() == null || getPassword().isEmpty())) {
            throw new RegisterRequestException("密碼不得為空");
        }
        // matches() tests the whole string, so the password must be 6 to 30 characters: "abc12"
        // fails and "abc123" passes.
        if (isNeedVerifyPassword() && !getPassword().matches(".{6,30}$")) {
            throw new RegisterRequestException("密碼格式錯誤");
        }
        // A password equal to the phone number is rejected with the same message as a bad length.
        if (isNeedVerifyPassword() && getPassword().equals(getPhone())) {
            throw new RegisterRequestException("密碼格式錯誤");
        }
        if (getName() == null || getName().isEmpty()) {
            throw new RegisterRequestException("名字不得為空");
        }
        if (getPhone() == null || getPhone().isEmpty()) {
            throw new RegisterRequestException("電話不得為空");
        }
        // The phone must be exactly 10 characters and start with "09", e.g. "0912345678".
        if (getPhone().length() != 10) {
            throw new RegisterRequestException("手機格式有誤");
        }
        if (getPhone().charAt(0) != '0' || getPhone().charAt(1) != '9') {
            throw new RegisterRequestException("手機格式有誤");
        }
        // An empty ID skips all ID checks. Both types need 10 characters; an idType other than the
        // two constants gets only the length check.
        String idCard = getIdenNumber();
        if (!idCard.isEmpty()) {
            if (getIdenNumber().length() != 10) {
                throw new RegisterRequestException((getIdType() == TYPE_FOREIGNER ? "護照" : "身分證") + "格式有誤");
            } else if (getIdType() == TYPE_FOREIGNER) {
                // Passport: the first two characters must be ASCII letters, e.g. "AB12345678"
                // passes and "A123456789" fails.
                char letter1 = idCard.charAt(0);
                char letter2 = idCard.charAt(1);
                if (!(((letter1 >= 'a') && (letter1 <= 'z')) || ((letter1 >= 'A') && (letter1 <= 'Z')))
                        || !(((letter2 >= 'a') && (letter2 <= 'z')) || ((letter2 >= 'A') && (letter2 <= 'Z')))) {
                    throw new RegisterRequestException("護照格式有誤");
                }
            } else if (getIdType() == TYPE_TW) {
                // National ID: only the first character must be an ASCII letter, e.g.
                // "A123456789".
                char letter1 = idCard.charAt(0);
                if (!(((letter1 >= 'a') && (letter1 <= 'z')) || ((letter1 >= 'A') && (letter1 <= 'Z')))) {
                    throw new RegisterRequestException("身分證格式有誤");
                }
            }
        }
        // These four values are always encrypted before they are stored. Of them, only address is
        // skipped when empty.
        map.put("password", CLDecryptAES.encryptAesWithResult(getPassword()));
        map.put("name", CLDecryptAES.encryptAesWithResult(getName()));
        if (!getAddress().isEmpty()) {
            map.put("address", CLDecryptAES.encryptAesWithResult(getAddress()));
        }
        map.put("phone", CLDecryptAES.encryptAesWithResult(getPhone()));

        // Each optional field is added only when non-empty, so an empty one leaves no key at all
        // rather than an empty value.
        if (!getBirthday().isEmpty()) {
            map.put("birthday", getBirthday());
        }
        if (!getIdenNumber().isEmpty()) {
            map.put("idenNumber", getIdenNumber());
        }
        if (!getCareer().isEmpty()) {
            map.put("career", getCareer());
        }
        if (!getEducation().isEmpty()) {
            map.put("education", getEducation());
        }
        if (!getUrgentName().isEmpty()) {
            map.put("urgentName", getUrgentName());
        }
        if (!getUrgentPhone().isEmpty()) {
            map.put("urgentPhone", getUrgentPhone());
        }
        if (!getEmail().isEmpty()) {
            map.put("email", getEmail());
        }
        if (!getFbId().isEmpty()) {
            map.put("fbID", getFbId());
        }
        if (!getFbToken().isEmpty()) {
            map.put("fbToken", getFbToken());
        }
        if (!getGoogleID().isEmpty()) {
            map.put("googleID", getGoogleID());
        }
        if (!getGoogleToken().isEmpty()) {
            map.put("googleToken", getGoogleToken());
        }
        if (!getDXID().isEmpty()) {
            map.put("DXID", getDXID());
        }

        // Gender and login type are always put, as boxed ints.
        map.put("gender", getGender());
        map.put("LoginType", getLoginType());


        // Returns this so the caller can chain getMap().
        return this;

    }

    /**
     * Turns the three password checks in create() on or off.
     */
    public abstract boolean isNeedVerifyPassword();

    public abstract String getPassword();

    public abstract String getName();


    public abstract String getAddress();


    public abstract String getPhone();


    public abstract String getBirthday();


    public abstract String getIdenNumber();

    /**
     * Annotated so lint flags values other than TYPE_FOREIGNER and TYPE_TW.
     */
    @IdType
    public abstract int getIdType();


    public abstract String getCareer();


    public abstract int getGender();


    public abstract String getEducation();


    public abstract String getUrgentName();


    public abstract String getUrgentPhone();


    public abstract String getEmail();


    public abstract String getFbId();


    public abstract String getFbToken();


    public abstract String getGoogleID();


    public abstract String getGoogleToken();


    public abstract String getDXID();

    public abstract int getLoginType();

    /**
     * SOURCE retention means the value restriction is checked only by tooling and is never
     * enforced at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_FOREIGNER, TYPE_TW})
    public @interface IdType {

    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing RegisterRequestField;
     * create() can build one because it runs on that instance.
     */
    public class RegisterRequestException extends Exception {
        public RegisterRequestException(String message) {
            super(message);
        }
    }
}
