/*
 * Shows the outcome of a finished quiz run and stores a grade for it. onCreate reads the score,
 * ticket label and voltage category from the launching Intent. It shows the counts of errors and
 * correct answers, then picks one of three grade texts and a color from the score. When a ticket
 * label is present, it writes a grade code for that ticket and category into the "Save"
 * preferences. The end button and a quick double press of back both go through
 * endAndBeginStartActivity, which opens the start screen and closes this one.
 */
package fenritra.elbezthird;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps no state between launches except the preferences it writes; the view fields are bound once
 * in onCreate, and backPressedTime lasts only as long as this instance.
 */
public class ResultActivity extends AppCompatActivity {
    /**
     * wrongs, rights and result are bound to textView2, textView3 and textView4 in that order;
     * beloworabove and whatbilet echo the category and ticket labels passed in.
     */
    private TextView wrongs, rights, result, beloworabove, whatbilet;
    /**
     * Grade text chosen from the score; it is also the key of every inner switch below, so it must
     * stay exactly equal to the case labels there or no grade is written.
     */
    private String text_result;
    private Button endbutton;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always falls
     * outside the two second window.
     */
    private long backPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        wrongs = findViewById(R.id.textView2);
        rights = findViewById(R.id.textView3);
        result = findViewById(R.id.textView4);
        beloworabove = findViewById(R.id.beloworabove);
        whatbilet = findViewById(R.id.whatbilet);
        endbutton = findViewById(R.id.endbutton);
        //Hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // A missing score extra reads as 0, which later gives 10 errors and the red grade.
        int right = intent.getIntExtra(QuizActivity.EXTRA_SCORE, 0);
        // The ticket label may be null when the extra is absent; the check further down guards
        // only the preference writes, not the display.
        String bilet = intent.getStringExtra(QuizActivity.EXTRA_difficulty);
        String belowOrAbove = intent.getStringExtra(QuizActivity.EXTRA_category);
        // Errors are not passed in but derived as ten minus the score, so a score of 7 shows 3
        // errors.
        int wrong = 10-right;
        wrongs.setText(String.format("Ошибок: %d", wrong));
        rights.setText(String.format("Правильных ответов: %d", right));
        // Labels are shown as received; a null label leaves the view empty.
        whatbilet.setText(bilet);
        beloworabove.setText(belowOrAbove);
        // Thresholds are inclusive: 9 or 10 correct gives green, 6 to 8 orange, anything lower
        // red. Example: a score of 7 fails right >= 9, passes right >= 6, so result shows "Хорошо"
        // in orange.
        if (right >= 9){
            result.setTextColor(getResources().getColor(R.color.green)); //colorizing
            text_result="Отлично"; // var for put in SharedPref
        }else if(right >= 6){
            result.setTextColor(getResources().getColor(R.color.orange));
            text_result="Хорошо";
        }else {
            result.setTextColor(getResources().getColor(R.color.red));
            text_result="Неудовлетворительно";
        }
        result.setText(text_result);

        // All grades go to the private preference file "Save"; one editor collects the single
        // write and is committed once after the switch.
        SharedPreferences preferences=getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();


        // Without a ticket label nothing is written and apply is not called, so stored grades stay
        // untouched.
        if (bilet != null) {
            // Make records in SharedPref:
            switch (bilet){
                // Each ticket case repeats one pattern: category "до 1000В" writes key BiletN,
                // category "выше 1000В" writes BiletN_above, and the value is 1, 2 or 3 for the
                // three grade texts in the order of the if chain above. Example: ticket 3,
                // category "выше 1000В" and score 6 store Bilet3_above = 2.
                case "Билет № 1":
                    // Any category other than the two matched labels writes nothing for this
                    // ticket.
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            // A new grade replaces any earlier one under the same key, so only the
                            // latest attempt per ticket and category is kept.
                            case "Отлично": editor.putInt("Bilet1", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet1", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet1", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet1_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet1_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet1_above", 3);
                                break;
                        }
                    }
                    // Without this break control would fall into the ticket 2 case and could write
                    // a second key.
                    break;
                case "Билет № 2":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet2", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet2", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet2", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet2_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet2_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet2_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 3":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet3", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet3", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet3", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet3_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet3_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet3_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 4":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet4", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet4", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet4", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet4_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet4_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet4_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 5":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet5", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet5", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet5", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet5_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet5_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet5_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 6":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet6", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet6", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet6", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet6_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet6_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet6_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 7":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet7", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet7", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet7", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet7_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet7_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet7_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 8":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet8", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet8", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet8", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet8_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet8_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet8_above", 3);
                                break;
                        }
                    }
                    break;
                case "Билет № 9":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet9", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet9", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet9", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet9_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet9_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet9_above", 3);
                                break;
                        }
                    }
                    break;
                // Ticket labels are matched exactly; a label outside these ten cases skips every
                // write, though apply still runs afterwards.
                case "Билет № 10":
                    if (belowOrAbove.equals("до 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet10", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet10", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet10", 3);
                                break;
                        }
                    } else if (belowOrAbove.equals("выше 1000В")){
                        switch (text_result){
                            case "Отлично": editor.putInt("Bilet10_above", 1);
                                break;
                            case "Хорошо": editor.putInt("Bilet10_above", 2);
                                break;
                            case "Неудовлетворительно": editor.putInt("Bilet10_above", 3);
                                break;
                        }
                    }
                    break;
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a screen that reads these keys right after sees the new grade.
            editor.apply();
        }
        // The end button leaves at once, with no back-press confirmation.
        endbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endAndBeginStartActivity();
            }
        });
    }


    /**
     * Overrides back without calling super, so a single press never closes this screen on its own.
     */
    @Override
    public void onBackPressed() { //Double press to return to start screen
        // Example: a press at time t shows the toast and stores t; a second press before t + 2000
        // passes this test and leaves; a press after that shows the toast again.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            endAndBeginStartActivity();
        } else {
            Toast.makeText(this, R.string.pressbackagain, Toast.LENGTH_SHORT).show();
        }
        // Stamped after both branches, so every press, including one that only shows the toast,
        // restarts the two second window.
        backPressedTime = System.currentTimeMillis();
    }

    /**
     * Shared exit path for the click listener and onBackPressed, so both leave the screen the same
     * way.
     */
    public void endAndBeginStartActivity() {
        startActivity(new Intent(this, StartingScreenActivity.class));
        // finish removes this result screen after the start screen is launched, so the result is
        // not shown again on return.
        finish();
    }
}
