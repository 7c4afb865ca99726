/*
 * Field holder for one local lessons row, serialized to JSON for upload.
 */
package space.ps.testary;

public class LessonsSql {
    public String student_id, trainer_id, start_date, notes, training_id, seesion_date;
    public int id, is_upload;
}
