package model;

/**
 * One app of the exit screen's list: the name shown in the grid and the link a tap opens.
 */
public class AppItem {
    public String name;
    public String link;
}
