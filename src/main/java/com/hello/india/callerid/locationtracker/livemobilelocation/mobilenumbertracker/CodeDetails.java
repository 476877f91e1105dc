package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

/**
 * Plain field holder: code, country, region and name strings, with no validation.
 */
public class CodeDetails {
    public String code;
    public String country;
    public String region;
    public String name;
}
