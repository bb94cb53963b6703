/*
 * Holds one user's profile and passes it between Android components as a Parcelable, exposing
 * public fields alongside plain getters and setters. Two users are equal when their uid matches,
 * whatever their other fields hold. Parceling writes and reads fields in one fixed order; verif
 * and mapEditor are not written, so a copy rebuilt by CREATOR has verif null and mapEditor false.
 * Sorting puts uids starting with "tel:" after all others and orders names within each group.
 */
package com.melvenex.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class AppUser implements Parcelable, Comparable<AppUser> {

    public String uid;
    public String name;
    public String email;
    public String phone;
    public String country;
    public String city;
    public String address;
    public String coords;
    /**
     * Parceled as a string list, so a null list comes back as null and a non-null one as a new
     * ArrayList.
     */
    public List<String> stations;
    public String msgtoken;
    public int lockedEmail;
    public String verif;
    public boolean mapEditor;

    @SuppressWarnings("unused")
    public AppUser() {
        lockedEmail = 0;
        verif = null;
    }

    /**
     * @return whether the user is a map editor
     */
    @SuppressWarnings("unused")
    public boolean getMapEditor() {
        return mapEditor;
    }

    // Leaves all fields at their defaults; CREATOR fills them in
    public AppUser(int i) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        AppUser user = (AppUser) obj;
        // Only uid counts, and two users whose uid is null are equal; hashCode uses the same field
        // so hash-based collections stay consistent.
        return Objects.equals(uid, user.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }

    // Getter methods
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCoords() {
        return coords;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public int getLockedEmail() {
        return lockedEmail;
    }

    public String getMsgtoken() {
        return msgtoken;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getStations() {
        return stations;
    }

    public String getUid() {
        return uid;
    }

    public String getVerif() {
        return verif;
    }

    // Setter methods
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLockedEmail(int lockedEmail) {
        this.lockedEmail = lockedEmail;
    }

    public void setMsgtoken(String msgtoken) {
        this.msgtoken = msgtoken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStations(List<String> stations) {
        this.stations = stations;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerif(String verif) {
        this.verif = verif;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The read order in createFromParcel must match this write order field for field, or every
        // later value lands in the wrong field.
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(country);
        parcel.writeString(city);
        parcel.writeString(address);
        parcel.writeString(coords);
        parcel.writeStringList(stations);
        parcel.writeInt(lockedEmail);
    }

    public static final Creator<AppUser> CREATOR =
            new Creator<AppUser>() {
                @Override
                public AppUser createFromParcel(Parcel in) {
                    AppUser user = new AppUser(0);
                    user.lockedEmail = 0;
                    user.verif = null;
                    user.uid = in.readString();
                    user.name = in.readString();
                    user.email = in.readString();
                    user.phone = in.readString();
                    user.country = in.readString();
                    user.city = in.readString();
                    user.address = in.readString();
                    user.coords = in.readString();
                    user.stations = in.createStringArrayList();
                    // Read last because it was written last, after the station list.
                    user.lockedEmail = in.readInt();
                    return user;
                }

                @Override
                public AppUser[] newArray(int size) {
                    return new AppUser[size];
                }
            };

    @Override
    public int compareTo(AppUser otherUser) {
        // Both uid and name must be non-null, or these calls and the name comparison throw
        // NullPointerException.
        boolean thisIsPhone = this.uid.startsWith("tel:");
        boolean otherIsPhone = otherUser.getUid().startsWith("tel:");

        // If one is phone and other isn't, prioritize names
        if (thisIsPhone && !otherIsPhone) {
            return 1; // This goes after (higher)
        } else if (!thisIsPhone && otherIsPhone) {
            return -1; // This goes before (lower)
            // Both are in the same category, sort alphabetically by name
        } else {
            // String.compareTo is case-sensitive, so "Zoe" sorts before "adam"; two users with the
            // same name compare as 0 even when equals says they differ.
            return this.getName().compareTo(otherUser.getName());
        }
    }
}
