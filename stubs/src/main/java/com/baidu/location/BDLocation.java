// Stand-in for Baidu location's BDLocation (a closed location service): one location fix, read
// through its getters. It is built from an Android Location and, when one was found, the Address
// that the Geocoder gave for it; without an address the place names are null.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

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
        province = address == null ? null : address.getAdminArea();
        city = address == null ? null : address.getLocality();
        district = address == null ? null : address.getSubLocality();
        addrStr = address == null || address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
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
