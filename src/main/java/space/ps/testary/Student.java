/*
 * Holds one student row's id, name and school id as plain strings.
 */
package space.ps.testary;

/**
 * Plain holder for a row of the local student table, as NetworkChangeReceiver uploads it.
 */
public class Student {
    public String Id, name, school_id;
}
