/*
 * Unit tests, on the WithServer base, for GlobalData's digit, date, text and size helpers, for
 * copying the bundled SQLite database on first use, and for the asset fonts of cButton and
 * cTextViewIcon.
 */
package space.ps.testary;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GlobalDataTest extends WithServer {

    @Test
    public void digitsDatesAndSizes() {
        // Both the Arabic-Indic and the extended digit forms become ASCII, while the other
        // characters pass through unchanged.
        assertEquals("12:30 - 2026/14", GlobalData.arabicToenglish("١٢:٣٠ - ٢٠٢٦/۱۴"));
        assertEquals("2026-12-01", GlobalData.GetDateOnly("2026-12-01 10:45:00"));
        assertEquals("Date", GlobalData.GetDateOnly("أمس"));
        assertEquals("turn  right", GlobalData.FormatString("turn\r\nright"));
        assertEquals("512", GlobalData.formatSize(512));
        assertEquals("2KB", GlobalData.formatSize(2048));
        // 5368709120 bytes is 5 GiB, shown as 5,120MB with a grouping comma, so sizes past a
        // megabyte stay in MB.
        assertEquals("5,120MB", GlobalData.formatSize(5368709120L));
        assertEquals("1,234,567MB", GlobalData.formatSize(1234567L * 1024 * 1024));
    }

    @Test
    public void bundledDatabaseIsCopiedOnFirstUseOnly() throws Exception {
        File file = RootApplication.getContext().getDatabasePath("testary");
        // The database file must not exist before the first DataBaseManager call, which copies it
        // in.
        assertFalse(file.exists());
        DataBaseManager.instance().sqlCommand("INSERT INTO student (id,name,school_id) VALUES ('1','a','1')");
        assertTrue(file.exists());
        android.database.Cursor questions = DataBaseManager.instance().select("select * from questions order by id");
        assertEquals(6, questions.getCount());
        questions.moveToNext();
        assertEquals("عدم ربط حزام الأمان", questions.getString(1));
        // Reopening after close must keep the inserted row, so the copy is not repeated.
        closeDatabase();
        assertEquals(1, DataBaseManager.instance().select("select * from student").getCount());
    }

    @Test
    public void assetFontsLoad() {
        assertNotNull(new cButton(RootApplication.getContext()).getTypeface());
        assertNotNull(new cTextViewIcon(RootApplication.getContext()).getTypeface());
    }
}
