package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

/**
 * Plain field holder: a code string, its country, and an operator and state, with no validation.
 */
public class IsdCode {
    public String code;
    public String country;
    public String operator;
    public String state;
}
