/*
 * Status and message, with data as one plain string.
 */
package space.ps.testary;

public class GlobalHelp {
     public String status;
     public String msg;
    public String data;
}
