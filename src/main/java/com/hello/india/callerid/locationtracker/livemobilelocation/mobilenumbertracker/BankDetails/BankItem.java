/*
 * Holds one bank's name plus its enquiry and customer-care numbers as strings.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.BankDetails;

public class BankItem {
    public String bankName;
    public String customer;
    public String enquiry;
}
