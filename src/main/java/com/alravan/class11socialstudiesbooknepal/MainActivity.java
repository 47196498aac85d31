/*
 * Shows the chapter list for the book. Eleven TextViews each show a saved page position for one
 * chapter, and eleven click handlers each start one chapter reader activity. The positions come
 * from the "bookData" preferences, which the reader activities write when they go back, pause or
 * are destroyed. setPageNumber reads them on create and again on every resume, so returning from a
 * reader shows its latest page. The options menu opens an info dialog and toggles an
 * "isfullScreen" flag in "appData", which the reader activities read when they start.
 */
package com.alravan.class11socialstudiesbooknepal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Container that slides in when the activity is created.
     */
    RelativeLayout rr;
    /**
     * One label per chapter, all filled by setPageNumber; seven to eleven share their names with
     * locals in that method.
     */
    TextView first,second,third,fourth,fifth,sixth,seven,eight,nine,ten,eleven;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rr = findViewById(R.id.relativeLayout1);

        // The animation is started from onCreate only, so it plays again when the activity is
        // recreated but not on a plain resume.
        Animation translateAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.translate_anim);
        rr.startAnimation(translateAnim);

        // These lookups need the views inflated by setContentView above, and they must finish
        // before setPageNumber writes to all eleven labels.
        first = findViewById(R.id.chapter_first);
        second = findViewById(R.id.chapter_second);
        third = findViewById(R.id.chapter_third);
        fourth = findViewById(R.id.chapter_fourth);
        fifth = findViewById(R.id.chapter_fifth);
        sixth = findViewById(R.id.chapter_sixth);
        seven = findViewById(R.id.chapter_seven);
        eight = findViewById(R.id.chapter_eight);
        nine = findViewById(R.id.chapter_nine);
        ten = findViewById(R.id.chapter_ten);
        eleven = findViewById(R.id.chapter_eleven);

        // Runs here and again in onResume, so on a first launch the labels are simply written
        // twice with the same text.
        setPageNumber();

    }

    /**
     * Each chapter handler is public, returns void and takes the clicked View, which is the
     * signature an XML onClick handler needs. It starts the matching reader activity on top of
     * this one.
     */
    public void first(View v){
        Intent i = new Intent(MainActivity.this,one.class);
        startActivity(i);
    }

    public void second(View v){
        Intent i = new Intent(MainActivity.this,two.class);
        startActivity(i);
    }

    public void third(View v){
        Intent i = new Intent(MainActivity.this,three.class);
        startActivity(i);
    }

    public void fourth(View v){
        Intent i = new Intent(MainActivity.this,four.class);
        startActivity(i);
    }

    public void fifth(View v){
        Intent i = new Intent(MainActivity.this,five.class);
        startActivity(i);
    }

    public void sixth(View v){
        Intent i = new Intent(MainActivity.this,six.class);
        startActivity(i);
    }

    public void seven(View v){
        Intent i = new Intent(MainActivity.this,seven.class);
        startActivity(i);
    }

    public void eight(View v){
        Intent i = new Intent(MainActivity.this,eight.class);
        startActivity(i);
    }

    public void nine(View v){
        Intent i = new Intent(MainActivity.this,nine.class);
        startActivity(i);
    }

    public void ten(View v){
        Intent i = new Intent(MainActivity.this,ten.class);
        startActivity(i);
    }

    /**
     * Last handler of the set; it starts the class eleven, whose code reads and writes the
     * "chapter_eleven" key shown by setPageNumber.
     */
    public void eleven(View v){
        Intent i = new Intent(MainActivity.this,eleven.class);
        startActivity(i);
    }

    /**
     * Each label is the stored value followed by a fixed total. For example, 4 stored under
     * "chapter_eight" gives "4/11". A missing key reads as 0, so a chapter never opened shows "0/"
     * and its total. The stored number is the page index the reader saved, and it is shown
     * unchanged.
     */
    public void setPageNumber(){
        SharedPreferences preferences = getSharedPreferences("bookData",MODE_PRIVATE);

        int one = preferences.getInt("chapter_first",0);
        int two = preferences.getInt("chapter_second",0);
        int three = preferences.getInt("chapter_third",0);
        int four = preferences.getInt("chapter_four",0);
        int five = preferences.getInt("chapter_five",0);
        int six = preferences.getInt("chapter_sixth",0);
        int seven = preferences.getInt("chapter_seven",0);
        int eight = preferences.getInt("chapter_eight",0);
        int nine = preferences.getInt("chapter_nine",0);
        int ten = preferences.getInt("chapter_ten",0);
        int eleven = preferences.getInt("chapter_eleven",0);

        first.setText(one + "/10");
        second.setText(two + "/19");
        third.setText(three + "/25");
        fourth.setText(four + "/20");
        fifth.setText(five + "/17");
        sixth.setText(six + "/13");
        // The locals seven to eleven hide the fields of the same names, so the fields are reached
        // through this.
        this.seven.setText(seven + "/12");
        this.eight.setText(eight + "/11");
        this.nine.setText(nine + "/20");
        this.ten.setText(ten + "/26");
        this.eleven.setText(eleven + "/30");

    }


    /**
     * Builds a dialog from dialog_helper, fills in its title and message, and makes the OK button
     * dismiss it. The menu passes this activity as the Context.
     */
    public void showDialog(Context c, String title,String msg) {
        final Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.dialog_helper);

        TextView txtT= dialog.findViewById(R.id.dialogTitle);
        TextView txtMsg= dialog.findViewById(R.id.dialogMsg);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);

        txtT.setText(title);
        txtMsg.setText(msg);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout draw its own background instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    protected void onResume() {

        // Runs before super.onResume so the labels refresh each time the list returns to view,
        // including after a reader has saved its page and closed.
        setPageNumber();

        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);

        // The icon follows the stored flag: the exit icon while full screen is on, the enter icon
        // otherwise. A missing flag counts as off.
        SharedPreferences appPreferences = getSharedPreferences("appData", MODE_PRIVATE);
        boolean isFullScreen = appPreferences.getBoolean("isfullScreen",false);
        if(isFullScreen){
            menu.findItem(R.id.fullscreen).setIcon(R.drawable.ic_fullscreen_exit);
        }else{
            menu.findItem(R.id.fullscreen).setIcon(R.drawable.ic_fullscreen);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only info and fullscreen are handled here; any other item goes straight to the
        // superclass.
        switch (item.getItemId()){

            case R.id.info:
                showDialog(this,"Info","This app is developed for class eleven students.\nDeveloped by Example Labs\n");
                break;

            case R.id.fullscreen:

                SharedPreferences appPreferences = getSharedPreferences("appData", MODE_PRIVATE);
                SharedPreferences.Editor editor = appPreferences.edit();

                // Flips the stored flag and switches the icon to the opposite action. A missing
                // key is handled like false, so the first tap turns full screen on. This screen
                // keeps its action bar; the flag only hides the action bar in readers created
                // afterwards.
                if(appPreferences.contains("isfullScreen")){
                    if(appPreferences.getBoolean("isfullScreen",false)){
                        item.setIcon(R.drawable.ic_fullscreen);
                        editor.putBoolean("isfullScreen",false);
                        editor.apply();
                    }else{
                        item.setIcon(R.drawable.ic_fullscreen_exit);
                        editor.putBoolean("isfullScreen",true);
                        editor.apply();
                    }
                }else{
                    item.setIcon(R.drawable.ic_fullscreen_exit);
                    editor.putBoolean("isfullScreen",true);
                    editor.apply();
                }
                break;
        }


        // Handled items also reach the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
