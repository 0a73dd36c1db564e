/*
 * Holds one quiz question, its four answer options and the number of the correct option, and lets
 * it travel inside an Intent or Bundle as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: question, option1 to option4, then answerNr. A Parcel
 * is read back in sequence, so CREATOR can rebuild instances and arrays only while that order
 * matches.
 */
package fenritra.elbezthird;

import android.os.Parcel;
import android.os.Parcelable;

public class Question implements Parcelable {
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * The correct option is counted from 1, as the tests use it: answerNr 3 means option3 is
     * right.
     */
    private int answerNr;

    public Question(String question, String option1, String option2, String option3, String option4, int answerNr) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answerNr = answerNr;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Swapping two readString calls would
     * swap texts without any error, and moving readInt would misread the stream.
     */
    protected Question(Parcel in) {
        question = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        option4 = in.readString();
        answerNr = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeString(option4);
        dest.writeInt(answerNr);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and an int and no file descriptors.
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public int getAnswerNr() {
        return answerNr;
    }
}
