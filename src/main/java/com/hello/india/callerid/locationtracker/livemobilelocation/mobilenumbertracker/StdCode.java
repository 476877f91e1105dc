package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

/**
 * Plain field holder: a code string, its country and a name, with no validation.
 */
public class StdCode {
    public String code;
    public String country;
    public String name;
}
