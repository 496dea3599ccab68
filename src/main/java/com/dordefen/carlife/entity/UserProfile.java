/*
 * Plain holder for a user's contact, identity, sales-contact and AI-service settings. Every field
 * is public and also has a getter and setter, so callers can read or write the same value either
 * way. The accessors only copy references and apply no validation or defaults. All String fields
 * start null, and enableAIService starts false, until something sets them.
 */
package com.dordefen.carlife.entity;

public class UserProfile {
    /**
     * Because the fields are public, code can bypass the accessors; any rule added to a setter
     * would not apply to direct field writes.
     */
    public String name;
    public String address;
    public String phone;
    public String urgentName;
    public String urgentPhone;
    /**
     * idenNumber and idType are separate strings, and nothing here keeps the number consistent
     * with its type.
     */
    public String idenNumber;
    public String idType;
    /**
     * Birthday and gender are raw strings; this class enforces no date format or set of values.
     */
    public String birthday;
    public String gender;
    public String career;
    public String education;
    /**
     * Each sales contact (insurance, car and service) is a name and a phone stored in separate
     * fields, so setting one leaves the other unchanged.
     */
    public String insuranceSalesName;
    public String insuranceSalesPhone;
    public String carSalesName;
    public String carSalesPhone;
    public String serviceSalesName;
    public String serviceSalesPhone;
    public String email;
    /**
     * Being a primitive boolean, it cannot be null and reads false on a new profile.
     */
    public boolean enableAIService;

    /**
     * The four AI-service strings share one declaration. They stay null independently of
     * enableAIService, and this class never ties them to it.
     */
    public String aiServiceID, aiAgent, aiDay, aiTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrgentName() {
        return urgentName;
    }

    public void setUrgentName(String urgentName) {
        this.urgentName = urgentName;
    }

    public String getUrgentPhone() {
        return urgentPhone;
    }

    public void setUrgentPhone(String urgentPhone) {
        this.urgentPhone = urgentPhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdenNumber() {
        return idenNumber;
    }

    public void setIdenNumber(String idenNumber) {
        this.idenNumber = idenNumber;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getInsuranceSalesName() {
        return insuranceSalesName;
    }

    public void setInsuranceSalesName(String insuranceSalesName) {
        this.insuranceSalesName = insuranceSalesName;
    }

    public String getInsuranceSalesPhone() {
        return insuranceSalesPhone;
    }

    public void setInsuranceSalesPhone(String insuranceSalesPhone) {
        this.insuranceSalesPhone = insuranceSalesPhone;
    }

    public String getCarSalesName() {
        return carSalesName;
    }

    public void setCarSalesName(String carSalesName) {
        this.carSalesName = carSalesName;
    }

    public String getCarSalesPhone() {
        return carSalesPhone;
    }

    public void setCarSalesPhone(String carSalesPhone) {
        this.carSalesPhone = carSalesPhone;
    }

    public String getServiceSalesName() {
        return serviceSalesName;
    }

    public void setServiceSalesName(String serviceSalesName) {
        this.serviceSalesName = serviceSalesName;
    }

    public String getServiceSalesPhone() {
        return serviceSalesPhone;
    }

    public void setServiceSalesPhone(String serviceSalesPhone) {
        this.serviceSalesPhone = serviceSalesPhone;
    }

    public boolean isEnableAIService() {
        return enableAIService;
    }

    public void setEnableAIService(boolean enableAIService) {
        this.enableAIService = enableAIService;
    }

    public String getAiAgent() {
        return aiAgent;
    }

    public void setAiAgent(String aiAgent) {
        this.aiAgent = aiAgent;
    }

    public String getAiServiceID() {
        return aiServiceID;
    }

    public void setAiServiceID(String aiServiceID) {
        this.aiServiceID = aiServiceID;
    }

    public String getAiDay() {
        return aiDay;
    }

    public void setAiDay(String aiDay) {
        this.aiDay = aiDay;
    }

    public String getAiTime() {
        return aiTime;
    }

    public void setAiTime(String aiTime) {
        this.aiTime = aiTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
