/*
 * A plain holder for one question's result: student, testary and question ids, the title and the
 * answer.
 */
package space.ps.testary;

public class ResultQuestions {

    public int student_id;
    public int testary_id;
    public int question_id;
    public String title;
    public int answer;


}
