/*
 * Plain holder for one time zone entry, filled field by field from database rows or by Gson from
 * JSON whose keys match the field names. Every value, including the numeric id and status, is kept
 * as a String.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TimeZoneInfo {
    /**
     * The SerializedName values keep the JSON keys fixed even if a field is renamed, and they
     * equal the database column names.
     */
    @SerializedName("timezoneId")
    public String timezoneId;
    @SerializedName("countryName")
    public String countryName;
    @SerializedName("zoneName")
    public String zoneName;
    @SerializedName("gmtOffset")
    public String gmtOffset;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("countryCode")
    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Holds the database status as text: "1" for rows selected as active and "0" by default.
     */
    @SerializedName("timezoneStatus")
    public String timezoneStatus;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset(String gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public String getTimezoneStatus() {
        return timezoneStatus;
    }

    public void setTimezoneStatus(String timezoneStatus) {
        this.timezoneStatus = timezoneStatus;
    }
}
