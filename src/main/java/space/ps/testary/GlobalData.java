/*
 * Static state shared between screens, plus small helpers. The static fields carry the current
 * user, the chosen training and lesson, question lists and the student's identity from one screen
 * to another; for example, LessonsAdapter fills MY_Training and MY_Lessons just before starting
 * the rating screen. The helpers show a blocking progress dialog, toasts and a one-button alert,
 * turn timestamps into relative or date-only text, convert Eastern Arabic digits, report storage
 * sizes and check connectivity.
 */
package space.ps.testary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalData {

    public static Global MY_User;
    public static Payment MY_Payment;
    public static Training MY_Training;
    public static Lessons MY_Lessons;

    public static List<Questions> Question_List;
    public static List<ResultQuestions> Question_Result_Mist_List;
    public static List<Answers> Question_Result_List;
    public static List<Answers> Question_Result_Answers_List;

    public static String Student_Name="";
    public static String student_id;
    public static String Key_Testary = "testary";
    /**
     * Each true call builds a new non-cancelable dialog into the static field; a false call
     * dismisses whichever dialog that field holds, so it needs an earlier true call.
     */
    public static void progressDialog(Context context, String mss, boolean start){
        if(start){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(mss);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }else{
            progressDialog.dismiss();
        }
    }
    static ProgressDialog progressDialog;
    static Context context;

    public GlobalData() {
    }

    public static void Toast(Context context, String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public void dateFormat(String date){
              Date date_compare;
              try {
                      long currentTimestamp = System.currentTimeMillis();
                      // Input must match yyyy-MM-dd HH:mm:ss; on a mismatch the stack trace is
                      // printed and nothing else happens.
                      date_compare = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                      // Display Relative timestamp
                      CharSequence relative = DateUtils.getRelativeTimeSpanString( date_compare.getTime(), currentTimestamp, DateUtils.SECOND_IN_MILLIS );
                      System.out.println(relative);
              } catch (ParseException e) {
                      e.printStackTrace();
              }
        }
        // Converts Arabic-Indic and Extended Arabic-Indic digits to ASCII digits
        public static String arabicToenglish( String number) {
                char[] chars = new char[ number.length() ];
                for(int i=0;i< number.length();i++)
                {
                        char ch = number.charAt(i);
                        // Subtracting the block start and adding '0' maps each digit onto ASCII:
                        // U+0663 minus 0x0630 gives 0x33, which is '3'. Other characters pass
                        // through unchanged, so the length never changes.
                        if (ch >= 0x0660 && ch <= 0x0669)
                                ch -= 0x0660 - '0';
                        else if (ch >= 0x06f0 && ch <= 0x06F9)
                                ch -= 0x06f0 - '0';
                        chars[i] = ch;
                }
                return new String(chars);
        }

        /**
         * Returns the same relative span that dateFormat prints, measured from now with second
         * resolution, or an empty string when parsing fails.
         */
        public String timeFormat(String d){
                 Date date_compare;
                 try {
                     long currentTimestamp = System.currentTimeMillis();
                     date_compare = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d);
                     CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(date_compare.getTime(),currentTimestamp,DateUtils.SECOND_IN_MILLIS);
                     return (String) timeAgo;
                 } catch (ParseException e) {
                         e.printStackTrace();
                         return "";
                 }
         }

        public static String GetDateOnly(String dateSent) {
                String date = "Date";
                // parse reads only the leading yyyy-MM-dd and ignores the rest, so "2020-03-05
                // 14:22:10" becomes "2020-03-05"; text that does not start with a date leaves the
                // result as "Date".
                SimpleDateFormat sdfSend = new SimpleDateFormat("yyyy-MM-dd");
                try {
                        Date dateNew = sdfSend.parse(dateSent);
                        date = sdfSend.format(dateNew);
                } catch (ParseException e2) {
                }
                return date;
        }

    /**
     * Each call replaces single characters, so every backslash, carriage return and line feed
     * becomes a space.
     */
    public static String FormatString(String rtrnText){
        rtrnText = rtrnText.replace("\\", " ");
        rtrnText = rtrnText.replace("\r", " ");
        rtrnText = rtrnText.replace("\n", " ");
        return rtrnText;
    }

    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block size and count are held as long before multiplying, so the product does not
        // overflow past 2 GB.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        System.out.println("Log getAvailableInternalMemorySize formatSize "+availableBlocks * blockSize);
        return formatSize(availableBlocks * blockSize);
    }

    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            System.out.println("Log getTotalExternalMemorySize formatSize "+totalBlocks * blockSize);
            return formatSize(totalBlocks * blockSize);
        } else {
            // Returned in place of a size when external storage is not mounted.
            return "error";
        }
    }

    /**
     * Divides by 1024 at most twice with truncation, then groups digits by three from the right.
     * For example, 2,000,000,000 bytes gives 1953125 KB, then 1907 MB, printed "1,907MB". Values
     * under 1024 get no suffix, and MB is the largest unit.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas go in from the right end leftwards, so each insert leaves the lower offsets still
        // to come unchanged.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }
    public static boolean isConnecteds() throws InterruptedException,
            IOException {
        // Runs one external ping and blocks the calling thread until the process exits; only exit
        // code 0 counts as connected.
        String command = "ping -c 1 google.com";
        return (Runtime.getRuntime().exec(command).waitFor() == 0);
    }
    /**
     * Shows an alert whose single positive button just dismisses it.
     */
    public static void AlterDialog(final Context context, String title, String body){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which reports offline.
        return netInfo != null && netInfo.isConnected();
    }


}
