/*
 * Builds and reads the SQLite question bank. getInstance hands out one shared helper bound to the
 * application context. When the database file does not exist yet, the first database access runs
 * onCreate, which creates the quiz_questions table and loads every line of the raw questions
 * resource into it. getQuestions and getAllQuestions then turn rows back into Question objects in
 * _id order. Tickets are stored in the difficulty column as the same "Билет № N" text the start
 * screen sends, so a ticket query matches only on the exact string.
 */
package fenritra.elbezthird;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class QuizDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ElBezThird.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "quiz_questions";

    /**
     * The one shared helper. The synchronized getInstance guards it, so two threads cannot each
     * create one.
     */
    private static QuizDbHelper instance;
    private final Context context;

    private QuizDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized QuizDbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context instead of the caller's, so the long-lived singleton
            // holds no destroyed Activity.
            instance = new QuizDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, "
                + "option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer_nr INTEGER, "
                + "difficulty TEXT, category_id INTEGER)");
        fillQuestionsTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and its rows, then rebuilds it from the resource;
        // stored rows are not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // res/raw/questions.txt: one question a line, "category|ticket|question|option1..option4|answer number".
    private void fillQuestionsTable(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.questions), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The pipe is escaped because a bare | is regex alternation. A line of the form
                // "2|4|text|a|b|c|d|3" gives category_id 2, difficulty "Билет № 4" and answer_nr
                // 3. A line with fewer than eight fields, or with a non-numeric first or last
                // field, throws and stops table creation.
                String[] field = line.split("\\|");
                ContentValues cv = new ContentValues();
                cv.put("category_id", Integer.parseInt(field[0]));
                cv.put("difficulty", "Билет № " + field[1]);
                cv.put("question", field[2]);
                cv.put("option1", field[3]);
                cv.put("option2", field[4]);
                cv.put("option3", field[5]);
                cv.put("option4", field[6]);
                cv.put("answer_nr", Integer.parseInt(field[7]));
                db.insert(TABLE, null, cv);
            }
        } catch (IOException e) {
            // An unreadable resource becomes an unchecked exception, so onCreate fails instead of
            // going on with the questions it could not read.
            throw new IllegalStateException("questions.txt", e);
        }
    }

    public ArrayList<Question> getQuestions(int categoryID, String difficulty) {
        // difficulty must be the full ticket label, for example "Билет № 4". The category goes in
        // as a string bind argument, as selectionArgs require.
        return query("category_id = ? AND difficulty = ?", String.valueOf(categoryID), difficulty);
    }

    public ArrayList<Question> getAllQuestions(int categoryID) {
        return query("category_id = ?", String.valueOf(categoryID));
    }

    private ArrayList<Question> query(String selection, String... selectionArgs) {
        ArrayList<Question> questionList = new ArrayList<>();
        // The column order here fixes the indexes 0 to 5 read below. Ordering by _id keeps the
        // order of the resource file. Only the cursor is closed here; the database stays with the
        // shared helper.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"question", "option1", "option2",
                "option3", "option4", "answer_nr"}, selection, selectionArgs, null, null, "_id")) {
            while (c.moveToNext()) {
                questionList.add(new Question(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getInt(5)));
            }
        }
        // Returns an empty list, not null, when no row matches.
        return questionList;
    }
}
