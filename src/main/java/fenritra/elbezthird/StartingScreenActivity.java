/*
 * Start screen: the user picks a category with a radio button, then opens a quiz on one of ten
 * tickets or a random quiz. Each ticket button is tinted by the grade last saved for it in the
 * "Save" preferences. startQuiz passes QuizActivity the category position counted from 1, the
 * category label, the ticket label and a random flag. Grades are repainted in onResume, so a
 * result saved during the quiz shows on return. They are also repainted whenever the category
 * changes, because each category keeps its own keys.
 */
package fenritra.elbezthird;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class StartingScreenActivity extends AppCompatActivity {
    // Grades that ResultActivity stores: 1 "Отлично", 2 "Хорошо", 3 "Неудовлетворительно".
    private static final int[] GRADE_COLORS = {R.color.green, R.color.orange, R.color.red};

    private RadioGroup categoryGroup;
    private LinearLayout tickets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_screen);

        categoryGroup = findViewById(R.id.radio_group_category);
        tickets = findViewById(R.id.tickets);

        // The ten ticket buttons are built in code. Each label also serves as the difficulty value
        // for the query, so it must match the "Билет № " + number text that QuizDbHelper stores.
        for (int i = 1; i <= 10; i++) {
            final String bilet = "Билет № " + i;
            Button ticket = new Button(this);
            ticket.setText(bilet);
            ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startQuiz(bilet, 0);
                }
            });
            tickets.addView(ticket);
        }
        findViewById(R.id.button_random).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null ticket with random = 1 asks QuizActivity for questions from the whole
                // category instead of one ticket.
                startQuiz(null, 1);
            }
        });
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showGrades();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showGrades();
    }

    private RadioButton checkedCategory() {
        // Needs a checked radio button. With none, the id is -1 and findViewById returns null,
        // which startQuiz and showGrades then dereference.
        return findViewById(categoryGroup.getCheckedRadioButtonId());
    }

    private void startQuiz(String difficulty, int random) {
        RadioButton category = checkedCategory();
        Intent intent = new Intent(this, QuizActivity.class);
        // The category ID is the button's position plus one: the first radio button is category 1,
        // the second category 2. Reordering the layout changes which questions load.
        intent.putExtra("extraCategoryID", categoryGroup.indexOfChild(category) + 1);
        intent.putExtra("extraCategoryName", category.getText().toString());
        intent.putExtra(QuizActivity.EXTRA_difficulty, difficulty);
        intent.putExtra("random", random);
        startActivity(intent);
    }

    private void showGrades() {
        SharedPreferences preferences = getSharedPreferences("Save", MODE_PRIVATE);
        // Keys are "Bilet" plus the ticket number, with "_above" added only for radio_above;
        // ticket 5 in that category reads "Bilet5_above".
        String suffix = checkedCategory().getId() == R.id.radio_above ? "_above" : "";
        for (int i = 0; i < tickets.getChildCount(); i++) {
            int grade = preferences.getInt("Bilet" + (i + 1) + suffix, 0);
            // Grade 0, meaning nothing saved, clears the tint. Grades 1 to 3 index GRADE_COLORS at
            // grade - 1, so grade 3 gives red.
            ViewCompat.setBackgroundTintList(tickets.getChildAt(i), grade == 0 ? null
                    : ContextCompat.getColorStateList(this, GRADE_COLORS[grade - 1]));
        }
    }
}
