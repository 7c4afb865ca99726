/*
 * Status, message and Data payload; GlobalData.MY_User keeps one for its user id and token.
 */
package space.ps.testary;

public class Global {
     public String status;
     public String msg;
     public Data data;

}
