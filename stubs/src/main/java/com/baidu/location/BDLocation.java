// Stand-in for Baidu location's BDLocation (a closed location service): one location fix, read
// through its getters. It is built from an Android Location and, when one was found, the Address
// that the Geocoder gave for it; a place name it can't fill is "".
package com.baidu.location;

import android.location.Address;
import android.location.Location;

import java.util.Locale;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;

    public BDLocation(Location location, Address address) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        Address place = address == null ? new Address(Locale.getDefault()) : address;
        province = text(place.getAdminArea());
        city = text(place.getLocality());
        district = text(place.getSubLocality());
        addrStr = place.getMaxAddressLineIndex() < 0 ? "" : text(place.getAddressLine(0));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
