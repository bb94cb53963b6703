/*
 * Holds one alert as mutable fields, exposed through a no-argument constructor and getter/setter
 * pairs so bean-style mappers can create and fill it. A second constructor sets the core fields
 * directly. Instances sort newest first by date.
 */
package com.melvenex.app;

import java.util.Map;

public class AlertItem implements Comparable<AlertItem> {
    public String senderName;
    public String senderUid;
    public String senderNum;
    public long date;
    public String label;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int importance = 0;
    public String location, coords, message, sms;
    public String city, address;
    public boolean onGoing = false;
    public Map<String, String> users;
    public String stationId, teamId;

    /**
     * Sets only the eight given fields. senderUid, sms, city, address, users, stationId and teamId
     * stay null, and onGoing stays false.
     */
    public AlertItem(
            String senderName,
            String senderNum,
            long time,
            String label,
            int importance,
            String location, String coords,
            String message) {
        this.senderName = senderName;
        this.senderNum = senderNum;
        // The time parameter is stored as date, which is the sort key.
        this.date = time;
        this.label = label;
        this.importance = importance;
        this.location = location;
        this.coords = coords;
        this.message = message;
    }

    public AlertItem() {

    }

    /**
     * Returns the users map.
     */
    public Map<String, String> getUsers() {
        return users;
    }

    /**
     * stationId and teamId have setters but no getters in this class.
     */
    public void setStationId(String stn) {
        stationId = stn;
    }

    public void setTeamId(String team) {
        teamId = team;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderNum() {
        return senderNum;
    }

    public void setSenderNum(String senderNum) {
        this.senderNum = senderNum;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCoords() {
        return coords;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isOnGoing() {
        return onGoing;
    }

    public void setOnGoing(boolean onGoing) {
        this.onGoing = onGoing;
    }

    /**
     * Compares the argument's date with this one's, reversing the usual order so later dates sort
     * first. With dates 200 and 100, the item at 200 comes ahead. Long.compare avoids the overflow
     * that subtracting two longs could cause.
     */
    @Override
    public int compareTo(AlertItem a) {
        return Long.compare(a.getDate(), getDate());
    }
}
